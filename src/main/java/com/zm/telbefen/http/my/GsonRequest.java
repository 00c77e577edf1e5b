/*
 * Parses an HTTP response body into a value of type T with Gson and hands that value to a
 * listener. parseNetworkResponse decodes the bytes with the charset named in the headers, logs the
 * text, and deserializes it against the TypeToken's type. A success keeps the cache headers, and
 * any failure becomes a ParseError. deliverResponse passes the parsed value to the listener, and
 * getParams returns the map given to the six-argument constructor.
 */
package com.zm.telbefen.http.my;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.zm.telbefen.http.AuthFailureError;
import com.zm.telbefen.http.NetworkResponse;
import com.zm.telbefen.http.ParseError;
import com.zm.telbefen.http.Request;
import com.zm.telbefen.http.Response;
import com.zm.telbefen.http.toolbox.HttpHeaderParser;
import com.zm.telbefen.util.ALog;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import lx.af.utils.GsonManager;

/**
 * Custom Request that parses JsonResponses with Gson
 */
public class GsonRequest<T> extends Request<T> {

    public static final String TAG = "GsonRequest";
    protected Gson mGson;
    /**
     * Holds the full generic type, so parameterized targets such as lists deserialize correctly,
     * which a plain Class could not express.
     */
    protected TypeToken<T> mJavaClass;
    protected final Response.Listener<T> mListener;
    /**
     * Stays null when the five-argument constructor is used, so getParams then returns null.
     */
    protected Map<String, String> params;


    public GsonRequest(int method, String url, TypeToken<T> clazz,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mGson = GsonManager.getGson();
        this.mJavaClass = clazz;
        this.mListener = listener;

    }

    public GsonRequest(int method, String url, TypeToken<T> clazz,
                       Response.Listener<T> listener, Response.ErrorListener errorListener,
                       Map<String, String> mParmas) {
        super(method, url, errorListener);
        mGson = GsonManager.getGson();
        this.params = mParmas;
        this.mJavaClass = clazz;
        this.mListener = listener;

    }

    @Override
    protected void deliverResponse(T response) {
        mListener.onResponse(response);
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // The superclass result is discarded; only the stored map is returned.
        super.getParams();
        return this.params;
    }


    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response result;
        try {
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            ALog.e(TAG, "" + jsonString);
            // An empty body makes Gson return null here, and success is still reported with a null
            // value.
            T parsedGSON = mGson.fromJson(jsonString, mJavaClass.getType());

            result = Response.success(parsedGSON, HttpHeaderParser.parseCacheHeaders(response));

        } catch (UnsupportedEncodingException e) {
            ALog.e(TAG, "--erro-a-");
            result = Response.error(new ParseError(e));
        } catch (JsonSyntaxException je) {
            ALog.e(TAG, "--erro-b-" + je.getMessage() + "  || " + je.getStackTrace());
            result = Response.error(new ParseError(je));

        } catch (Exception exception) {
            // Any other failure during decoding or mapping also becomes a ParseError rather than
            // propagating.
            ALog.e(TAG, "--erro-c-" + exception.getMessage() + "  || " + exception.getStackTrace());
            result = Response.error(new ParseError(exception));
        }
        return result;
    }

}
