/*
 * Uploads a local video file in the background as a multipart POST and reports the outcome to an
 * UploadListener on the UI thread. upload builds an UploadInfo that holds the source, type and
 * listener, and later the temporary copy. A pool thread copies the video into a temp directory of
 * its own, attaches the copy as the "media" part and queues the request. getRequestListener turns
 * the reply or network error into informComplete or informError, and both post the result to the
 * UI thread and then delete the copy and its directory.
 */
package com.fm1031.app.util.upload;

import android.text.TextUtils;

import com.fm1031.app.abase.BaseApp;
import com.fm1031.app.model.JsonHolder;
import com.fm1031.app.util.Log;
import com.fm1031.app.util.StringUtil;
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

import lx.af.manager.GlobalThreadManager;
import lx.af.utils.FileUtils;
import lx.af.utils.PathUtils;

/**
 * 上传小视频到服务器
 */
public class UploadVideoHelper {
    
    /**
     * Used both as the log tag and as the tag of every upload request queued here.
     */
    private static final String TAG = UploadVideoHelper.class.getSimpleName();
    
    private UploadVideoHelper() {
        
    }
    
    /**
     * Passing null options makes UploadInfo fall back to UploadType.INTERACT.
     */
    public static void upload(String source, UploadListener listener) {
        upload(source, listener, null);
    }
    
    public static void upload(String source, final UploadListener listener, UploadOptions options) {
        final UploadInfo info = new UploadInfo(source, listener, options);
        // A null source is reported with code 101 straight away on the calling thread, without
        // starting any background work.
        if (source == null) {
            info.informError(101);
        } else {
            // 启动线程，在后台上传视频
            GlobalThreadManager.runInThreadPool(new Runnable() {
                @Override
                public void run() {
                    // 文件拷贝到临时目录
                    info.tmpFile = copy2tmpFile(info.source, info.type);


                    if (info.tmpFile == null) {
                        info.informError(101);
                    } else {

                        // 视频文件上传
                        AjaxParams httpParams = new AjaxParams();
                        try {
                            httpParams.put("media", info.tmpFile, "video/mp4");
                        } catch (FileNotFoundException e) {
                            // Returning here skips the request, so no listener callback follows
                            // other than this 101 error.
                            info.informError(101);
                            return;
                        }

                        // Given even without a listener, so the copy is deleted when the upload ends.
                        RequestListener rsp = getRequestListener(info);
                        MultiPartRequest uploadReq = new MultiPartRequest(
                                Request.Method.POST,
                                "http://upload.example/upload.php",
                                rsp,
                                rsp,
                                httpParams);
                        // Caching is turned off so the queue neither stores nor reuses this
                        // response.
                        uploadReq.setShouldCache(false);
                        uploadReq.setTag(TAG);
                        AHttp.getMultiRequestQueue(BaseApp.mApp).add(uploadReq);
                    }
                }
            });
        }
    }
    
    /**
     * Returns the copied file, named by type.getFileName() inside a fresh directory, or null when
     * any step fails.
     */
    private static File copy2tmpFile(String source, UploadType type) {
        if (TextUtils.isEmpty(source))
            return null;
        
        File sf = new File(source);
        // The directory name is the source file name plus "_v" and the time, so each upload has its
        // own. For example, "a.mp4" goes to tmp/a.mp4_v123456789/.
        File dir = new File(PathUtils.getTmpDir(), sf.getName() + "_v" + System.nanoTime());
        // An existing directory is reused; null is returned only when the directory is missing and
        // mkdirs fails.
        if (!dir.exists() && !dir.mkdirs())
            return null;
        
        File target = new File(dir, type.getFileName());
        
        return FileUtils.copyFile(sf, target) ? target : null;
    }
    
    /**
     * Maps the server reply to a result: an unparsable body gives 302, the login-expired state
     * gives 301, empty data gives 303, and otherwise the data string is passed on as the result.
     */
    private static RequestListener getRequestListener(final UploadInfo info) {
        return new RequestListener() {
            
            @Override
            public void onResponse(String rsp) {
                JsonHolder<String> resp = GsonUtil.fromJson(rsp, new TypeToken<JsonHolder<String>>() {});
                if (resp == null) {
                    info.informError(302);
                } else if (resp.state == JsonHolder.STATE_LOGIN_EXPIRE) {
                    info.informError(301);
                } else if (StringUtil.empty(resp.data)) {
                    info.informError(303);
                } else {
                    info.informComplete(resp.data);
                }
            }
            
            @Override
            public void onErrorResponse(VolleyError ve) {
                // Network failures give 201, and informError adds the HTTP status code when a
                // response came back.
                info.informError(201, ve);
            }
        };
    }
    
    /**
     * 上传选项
     */
    public static class UploadOptions {
        UploadType type = UploadType.INTERACT; // 文件类型
        
        public UploadOptions() {}
        
        public UploadOptions(UploadType type) {
            this.type = type;
        }
        
    }
    
    /**
     * Holds the state of one upload, shared by the pool thread, which sets tmpFile, and the
     * request callbacks, which read it to report and clean up.
     */
    private static class UploadInfo {
        
        File tmpFile;
        UploadOptions options;
        UploadType type;
        String source;
        UploadListener listener;
        
        public UploadInfo(String source, UploadListener listener, UploadOptions options) {
            // getAdjustedOptions fills in the caller's own options object, so a null type there is
            // also set to INTERACT on that object.
            this.options = getAdjustedOptions(options);
            this.type = this.options.type;
            this.source = source;
            this.listener = listener;
        }
        
        private UploadOptions getAdjustedOptions(UploadOptions options) {
            if (options == null) {
                options = new UploadOptions();
            }
            if (options.type == null) {
                options.type = UploadType.INTERACT;
            }
            return options;
        }
        
        /**
         * The response carries the source path and the data string returned by the server; the
         * listener runs later on the UI thread, while the copy is deleted right away on the
         * current thread.
         */
        void informComplete(final String videoKey) {
            final UploadResponse response = new UploadResponse();
            response.source = this.source;
            response.result = videoKey;
            
            if (this.listener != null) {
                GlobalThreadManager.runInUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onUploadComplete(response);
                    }
                });
            }
            
            this.deleteTmpFile();
        }
        
        void informError(int errorCode) {
            this.informError(errorCode, null);
        }
        
        void informError(int errorCode, VolleyError ve) {
            final UploadResponse response = new UploadResponse();
            response.source = source;
            response.error = errorCode;
            // statusCode stays unset for the local codes and for network errors that carry no
            // response.
            if (ve != null && ve.networkResponse != null) {
                // 错误码(仅IO出错时才赋值)
                response.statusCode = ve.networkResponse.statusCode;
                Log.e(TAG, "upload video fail, " + response, ve);
            } else {
                Log.e(TAG, "upload video fail, " + response);
            }
            
            if (this.listener != null) {
                GlobalThreadManager.runInUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onUploadComplete(response);
                    }
                });
            }
            
            this.deleteTmpFile();
        }
        
        /**
         * Deletes the copy first and then its directory, since a directory can only be deleted
         * once it is empty; returns false at the first delete that fails.
         */
        private boolean deleteTmpFile() {
            if (this.tmpFile != null) {
                if (this.tmpFile.exists()) {
                    if (!this.tmpFile.delete())
                        return false;
                }
                File dir = this.tmpFile.getParentFile();
                if (dir.exists()) {
                    if (!dir.delete())
                        return false;
                }
            }
            return true;
        }
        
    }
    
    /**
     * Joins the success and error listener types so one object can be passed for both when the
     * request is created.
     */
    private static abstract class RequestListener implements Response.Listener<String>, Response.ErrorListener {}
    
}
