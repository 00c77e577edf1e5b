/*
 * Pairs an audio url with the AudioManager play callback that should hear about its playback. Both
 * are fixed at construction and only read afterwards.
 */
package com.fm1031.app.anbz.model;

import com.obrinex.lib_eco_im.audio.AudioManager;

import java.io.Serializable;

public class NbzAudioModel implements Serializable {
    private String url;
    private AudioManager.PlayCallback callback;

    /**
     * Stores both values as given, with no null check, so callers must not pass a null url if
     * playback code reads it.
     */
    public NbzAudioModel(String url, AudioManager.PlayCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    public AudioManager.PlayCallback getCallback() {
        return callback;
    }

    public String getUrl() {
        return url;
    }
}
