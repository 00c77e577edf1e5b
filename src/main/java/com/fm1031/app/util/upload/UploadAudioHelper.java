package com.fm1031.app.util.upload;

import com.fm1031.app.model.JsonHolder;
import com.google.gson.reflect.TypeToken;

/**
 * Uploads a voice recording; the result is the voice key (String).
 */
public class UploadAudioHelper {

    private UploadAudioHelper() {
    }

    public static void upload(String path, UploadListener listener) {
        new UploadTask<String>(path, UploadType.INTERACT, "audio/amr", new TypeToken<JsonHolder<String>>() {
        }, listener).start();
    }
}
