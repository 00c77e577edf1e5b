package com.obrinex.lib_eco_im.voice;

/**
 * One voice clip: its url and its playback callback.
 */
public class Voice {
    private final String url;
    private final VoiceManager.PlayCallback callback;

    Voice(String url, VoiceManager.PlayCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    public String getUrl() {
        return url;
    }

    VoiceManager.PlayCallback getCallback() {
        return callback;
    }
}
