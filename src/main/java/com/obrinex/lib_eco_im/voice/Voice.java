package com.obrinex.lib_eco_im.voice;

/**
 * One voice clip: its url, the local file it plays from once loaded, and its playback callback.
 */
public class Voice {
    private final String url;
    private final VoiceManager.PlayCallback callback;
    private String localPath;

    Voice(String url, VoiceManager.PlayCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    public String getUrl() {
        return url;
    }

    public String getLocalPath() {
        return localPath;
    }

    void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    VoiceManager.PlayCallback getCallback() {
        return callback;
    }
}
