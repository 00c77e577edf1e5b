/*
 * Parses a response body with Gson into a JsonHolder of the type given by a TypeToken and passes
 * the result to the success listener. The bytes are decoded with the charset from the response
 * headers, and the body is logged before parsing. A login-expired result is rewritten as a failed
 * one, and a token refresh is started. Any decoding or parsing exception becomes a ParseError
 * response. Form parameters come from the map given to the second constructor.
 */
package com.telbefen.app.http;

import com.fm1031.app.model.JsonHolder;
import com.fm1031.app.util.account.AccountManager;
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
 * Gson解析JSON数据的请求.
 */
public class NewGsonRequest<T> extends Request<T> {

    public static final String TAG = "NewGsonRequest";

    protected Gson mGson = GsonManager.getGson();

    /**
     * The full generic type to parse into; it must describe a JsonHolder, because the result is
     * cast to one.
     */
    protected TypeToken<T> mJavaClass;

    protected final Response.Listener<T> mListener;

    /**
     * Stays null when the first constructor is used, and getParams then returns null.
     */
    protected Map<String, String> params;

    public static final int USUAL_TYPE = 1001;
    public static final int FRAGMENT_TYPE = 1002;


    public NewGsonRequest(int method,String url, TypeToken<T> cls, Response.Listener<T> listener,
                          Response.ErrorListener errorListener) {
        super(method,url, errorListener);
        mJavaClass = cls;
        mListener = listener;
    }
    public NewGsonRequest(int method, String url, TypeToken<T> cls,
                          Response.Listener<T> listener, Response.ErrorListener errorListener, Map<String, String> mParmas) {
        super(method,url, errorListener);
        this.params = mParmas;
        mJavaClass = cls;
        mListener = listener;
    }

    @Override
    protected void deliverResponse(T response) {
        mListener.onResponse(response);
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // The base result is ignored; only the map given to the constructor is returned.
        super.getParams();

        return params;
    }
    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response result = null;
        try {
            // parseCharset takes the charset from the Content-Type header.
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));

            ALog.e(TAG, "" + jsonString);

            // The cast is unchecked, so a TypeToken for another type fails here and the last catch
            // turns it into a ParseError.
            JsonHolder<T> parsedGSON = (JsonHolder) mGson.fromJson(jsonString, mJavaClass.getType());

            // A login-expired state becomes STATE_FAILED, with code holding the expiry state and
            // the data dropped, so callers see an ordinary failure with a message.
            if(parsedGSON != null && parsedGSON.state == JsonHolder.STATE_LOGIN_EXPIRE){

                parsedGSON.data=null;
                parsedGSON.state = JsonHolder.STATE_FAILED;
                parsedGSON.code = JsonHolder.STATE_LOGIN_EXPIRE;
                parsedGSON.msg = "会话超时，正在重新登录...";

                // refreshToken starts with a null callback, and this request still completes with
                // the failed result.
                AccountManager.getInstance().refreshToken(null);

            }
            // A null parse result, which Gson returns for an empty body, is still delivered as a
            // success with a null value.
            result = Response.success(parsedGSON, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            ALog.e(TAG,"--erro-a-");
            // Each failure path logs and wraps its cause in ParseError, so the error listener is
            // the one that receives it.
            result = Response.error(new ParseError(e));
        }catch (JsonSyntaxException je) {
            ALog.e(TAG,"--erro-b-"+je.getMessage() + "  || "+je.getStackTrace());
            result = Response.error(new ParseError(je));
        } catch(Exception exception) {
            ALog.e(TAG,"--erro-c-"+exception.getMessage() + "  || "+exception.getStackTrace());
            result = Response.error(new ParseError(exception));
        }
        return result;
    }
}
