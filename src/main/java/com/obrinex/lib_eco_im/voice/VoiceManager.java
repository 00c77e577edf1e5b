package com.obrinex.lib_eco_im.voice;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Process-wide singleton over one VoicePlayer, like audio.AudioManager. init must run before
 * playUrl, because the MediaPlayer is created only there.
 */
public class VoiceManager {

    private static VoiceManager ourInstance = new VoiceManager();
    private volatile boolean mIsInit = false;
    private VoicePlayer mVoicePlayer = new VoicePlayer();

    public static synchronized VoiceManager getInstance() {
        return ourInstance;
    }

    private VoiceManager() {
    }

    /**
     * Does nothing again until release. Playback pauses during calls.
     */
    public synchronized void init(Context context) {
        if (!mIsInit) {
            mVoicePlayer.init();
            mIsInit = true;

            TelephonyManager tpm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            tpm.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    private PhoneStateListener mPhoneListener = new PhoneStateListener() {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    mVoicePlayer.resumePlayer();
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    mVoicePlayer.pausePlayer();
                    break;
            }
        }
    };

    /**
     * Unregisters the call listener and frees the player. init must run again before the next
     * play.
     */
    public synchronized void release(Context context) {
        TelephonyManager tpm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        tpm.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);

        mVoicePlayer.release();
        mIsInit = false;
    }

    /**
     * Loads the clip (an http url is downloaded once into the LocalPathUtils cache) and plays it,
     * replacing any clip that is playing. Callbacks run on the UI thread.
     */
    public void playUrl(String url, PlayCallback callback) {
        mVoicePlayer.play(new Voice(url, callback));
    }

    public boolean isPlaying() {
        return mVoicePlayer.isPlaying();
    }

    public boolean isPlayingContent(String url) {
        return mVoicePlayer.isPlayingContent(url);
    }

    public void stopPlay() {
        mVoicePlayer.stopPlayer();
    }

    /**
     * Codes passed to onPlayError, as in AudioManager. ERR_PLAY_STOPPED is sent when stopPlay (or
     * a new playUrl) cancels the current voice.
     */
    public interface PlayCallback {
        int ERR_DATA_NULL = 1;
        int ERR_FILE_NOT_LOADED = 2;
        int ERR_PLAY_FAIL = 3;
        int ERR_PLAY_PAUSED = 4;
        int ERR_PLAY_STOPPED = 5;

        void onPlayFileLoaded(Voice voice);

        void onPlayStart(Voice voice);

        void onPlayComplete(Voice voice);

        void onPlayError(Voice voice, int errCode);
    }
}
