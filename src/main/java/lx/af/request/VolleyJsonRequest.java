package lx.af.request;

import android.support.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.zm.telbefen.http.NetworkResponse;
import com.zm.telbefen.http.ParseError;
import com.zm.telbefen.http.Request;
import com.zm.telbefen.http.toolbox.HttpHeaderParser;

import java.util.Map;

import lx.af.utils.GsonManager;

/**
 * POSTs the params as a form and parses the body with Gson into the given type; the request
 * succeeds when the body parses to a non-null result that verifyResult accepts.
 */
public class VolleyJsonRequest<T> extends VolleyRequest<T> {

    protected final TypeToken<T> mType;

    public VolleyJsonRequest(String url, Map<String, String> params, TypeToken<T> type) {
        super(Request.Method.POST, url, params);
        mType = type;
    }

    /** Returns DataHull.ERR_NONE to accept the result, or an error code for the hull's status. */
    protected int verifyResult(@NonNull T result) {
        return DataHull.ERR_NONE;
    }

    @Override
    DataHull<T> parse(NetworkResponse response, DataHull<T> hull) {
        try {
            hull.mResponse = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            hull.mParsedData = GsonManager.getGson().fromJson(hull.mResponse, mType.getType());
        } catch (Exception e) {
            hull.mError = new ParseError(e);
            hull.mStatus = DataHull.ERR_PARSE;
            return hull;
        }
        hull.mStatus = hull.mParsedData == null ? DataHull.ERR_PARSE : verifyResult(hull.mParsedData);
        return hull;
    }
}
