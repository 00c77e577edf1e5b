/*
 * Uploads one local file to the upload server and reports the outcome once, on the UI thread.
 * start checks the path, then on a pool thread copies the file into a fresh temp folder under the
 * upload type's file name. It queues a multipart POST with the copy as "media" and, when signed
 * in, the token. RequestListener maps the answer or network error to an UploadResponse code, and
 * inform deletes the copy and its folder before posting the response.
 */
package com.fm1031.app.util.upload;

import android.text.TextUtils;

import com.fm1031.app.abase.BaseApp;
import com.fm1031.app.model.ImageInfoModel;
import com.fm1031.app.model.JsonHolder;
import com.fm1031.app.util.account.AccountManager;
import com.fm1031.app.util.net.GsonUtil;
import com.google.gson.reflect.TypeToken;
import com.zm.telbefen.AHttp;
import com.zm.telbefen.http.Request;
import com.zm.telbefen.http.Response;
import com.zm.telbefen.http.VolleyError;
import com.zm.telbefen.http.my.AjaxParams;
import com.zm.telbefen.http.my.MultiPartRequest;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URLConnection;

import lx.af.manager.GlobalThreadManager;
import lx.af.utils.FileUtils;
import lx.af.utils.PathUtils;

/**
 * One upload of a file to the upload server, the way UploadVideoHelper does it: the file is
 * copied under the type's file name, posted as the "media" part, and the answer's data becomes
 * the result.
 */
class UploadTask<T> {

    /**
     * Endpoint that receives the multipart POST.
     */
    private static final String UPLOAD_URL = "http://upload.example/upload.php";

    private final String mSource;
    private final UploadType mType;
    private final String mDefaultMime;
    private final TypeToken<JsonHolder<T>> mResultType;
    private final UploadListener mListener;
    /**
     * The temp copy, set only after the copy succeeded, so inform has nothing to delete when
     * copying failed.
     */
    private File mTmpFile;

    UploadTask(String source, UploadType type, String defaultMime, TypeToken<JsonHolder<T>> resultType,
               UploadListener listener) {
        mSource = source;
        // A null type falls back to INTERACT, so getFileName below always has a type to ask.
        mType = type == null ? UploadType.INTERACT : type;
        mDefaultMime = defaultMime;
        mResultType = resultType;
        mListener = listener;
    }

    void start() {
        if (TextUtils.isEmpty(mSource)) {
            // A null or empty path fails at once with 101 before any thread is used; the listener
            // is still called on the UI thread.
            inform(101, null, null);
            return;
        }
        GlobalThreadManager.runInThreadPool(new Runnable() {
            @Override
            public void run() {
                File src = new File(mSource);
                // The nanoTime suffix gives each upload its own folder, so uploads never overwrite
                // each other's copy under the shared type file name.
                File dir = new File(PathUtils.getTmpDir(), src.getName() + "_u" + System.nanoTime());
                File target = new File(dir, mType.getFileName());
                AjaxParams params = new AjaxParams();
                try {
                    // A folder that can't be made, or a failed copy, is reported as 101 through
                    // the same catch as a missing source.
                    if (!(dir.exists() || dir.mkdirs()) || !FileUtils.copyFile(src, target)) {
                        throw new FileNotFoundException(mSource);
                    }
                    mTmpFile = target;
                    // The MIME type comes from the source name because the copy's name has no
                    // extension: photo.png gives image/png, and an unknown extension falls back to
                    // the helper's default.
                    String mime = URLConnection.guessContentTypeFromName(src.getName());
                    params.put("media", target, mime != null ? mime : mDefaultMime);
                } catch (FileNotFoundException e) {
                    inform(101, null, null);
                    return;
                }
                if (AccountManager.getInstance().isLogin()) {
                    params.put("token", AccountManager.getInstance().getToken());
                }
                RequestListener listener = new RequestListener();
                MultiPartRequest request = new MultiPartRequest(Request.Method.POST, UPLOAD_URL, listener, listener, params);
                // Caching is off because each POST is a new upload.
                request.setShouldCache(false);
                AHttp.getMultiRequestQueue(BaseApp.mApp).add(request);
            }
        });
    }

    /**
     * Copies the HTTP status only when the server answered, then deletes the temp file and its
     * folder (now empty) before switching to the UI thread for the listener.
     */
    private void inform(int error, Object result, VolleyError ve) {
        final UploadResponse response = new UploadResponse();
        response.source = mSource;
        response.error = error;
        response.result = result;
        if (ve != null && ve.networkResponse != null) {
            response.statusCode = ve.networkResponse.statusCode;
        }
        if (mTmpFile != null) {
            mTmpFile.delete();
            mTmpFile.getParentFile().delete();
        }
        if (mListener != null) {
            GlobalThreadManager.runInUiThread(new Runnable() {
                @Override
                public void run() {
                    mListener.onUploadComplete(response);
                }
            });
        }
    }

    private class RequestListener implements Response.Listener<String>, Response.ErrorListener {
        @Override
        public void onResponse(String rsp) {
            // Text that can't be parsed comes back as null and is reported as 302.
            JsonHolder<T> resp = GsonUtil.fromJson(rsp, mResultType);
            if (resp == null) {
                inform(302, null, null);
            } else if (resp.state == JsonHolder.STATE_LOGIN_EXPIRE) {
                // A login-expired state gives 301 without looking at data; no token refresh
                // happens here.
                inform(301, null, null);
            } else if (resp.data == null || (resp.data instanceof String && TextUtils.isEmpty((String) resp.data))
                    || (resp.data instanceof ImageInfoModel && TextUtils.isEmpty(((ImageInfoModel) resp.data).pic_url))) {
                // Empty data counts as no data: null, an empty String key, or an ImageInfoModel
                // without pic_url all give 303.
                inform(303, null, null);
            } else {
                inform(0, resp.data, null);
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Any Volley error gives 201; statusCode is filled from its network response when one
            // exists.
            inform(201, null, error);
        }
    }
}
