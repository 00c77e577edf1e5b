package com.fm1031.app.util.upload;

public interface UploadListener {

    /** Called on the UI thread. */
    void onUploadComplete(UploadResponse response);
}
