/*
 * Keeps one shared AudioPlayer and passes play, pause, resume and stop calls on to it. It also
 * pauses playback around phone calls and resumes it afterwards. init must run before play, because
 * it creates the MediaPlayer and registers a call-state listener. release unregisters that
 * listener, frees the player and clears the init flag, so init can run again later. markPlay is
 * separate from playback and sends an async request that records a teacher audio as played.
 */
package com.obrinex.lib_eco_im.audio;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.fm1031.app.anbz.model.NbzAudioModel;
import com.fm1031.app.anbz.model.TeacherAudioModel;
import com.fm1031.app.util.request.RequestFactory;

import lx.af.request.DataHull;
import lx.af.request.RequestCallback;

public class AudioManager {

    /**
     * Created eagerly when the class loads, so every getInstance call returns this same object.
     */
    private static AudioManager ourInstance = new AudioManager();
    /**
     * Guards init so that a second call before release neither creates another MediaPlayer nor
     * registers the listener twice.
     */
    private volatile boolean mIsInit = false;
    private AudioPlayer mAudioPlayer;

    public static synchronized AudioManager getInstance(){
        return ourInstance;
    }

    /**
     * Builds only the wrapper; the MediaPlayer itself is created later, in init.
     */
    private AudioManager() {
        mAudioPlayer = new AudioPlayer();

    }

    /**
     * Only the first call after construction or after release does any work, and the context is
     * used only to reach the telephony service.
     */
    public synchronized void init(Context context){
        if (!mIsInit){
            mAudioPlayer.init();

            mIsInit = true;

            TelephonyManager tpm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            tpm.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    /**
     * Receives call-state changes once init has registered it for LISTEN_CALL_STATE; the incoming
     * number is ignored.
     */
    private PhoneStateListener mPhoneListener = new PhoneStateListener() {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            handlePhoneStateChange(state);
        }
    };

    /**
     * Ringing or off-hook pauses the player and a return to idle resumes it. Because resumePlayer
     * restarts only a paused player, an idle event with nothing paused just clears the pause flag.
     */
    private void handlePhoneStateChange(int state) {
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                mAudioPlayer.resumePlayer();

                break;
            case TelephonyManager.CALL_STATE_RINGING:
            case TelephonyManager.CALL_STATE_OFFHOOK:
                mAudioPlayer.interruptPlayer();

                break;
        }
    }

    /**
     * Unregisters with LISTEN_NONE before releasing the player; after this, init has to run again
     * before play.
     */
    public synchronized void release(Context context){
        TelephonyManager tpm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        tpm.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);

        mAudioPlayer.release();
        mIsInit = false;
    }

    /**
     * Wraps the url and callback in a model whose callback then receives the player's start,
     * completion and error events.
     */
    public void play(String url, PlayCallback callback) {
        mAudioPlayer.play(new NbzAudioModel(url, callback));
    }

    /**
     * Reports the player's pause flag, which is set both by pausePlayer and by call interruptions.
     */
    public boolean isMannualPause(){
        return mAudioPlayer.isPlayerManualPause();
    }

    public boolean isPlaying(){
        return mAudioPlayer.isPlaying();
    }

    public void stopPlay(){
        mAudioPlayer.stopPlayer();
    }
    public void resumePlayer() {
        mAudioPlayer.resumePlayer();
    }

    public void pausePlayer() {
        mAudioPlayer.pausePlayer();
    }

    /**
     * In the player, ERR_PLAY_FAIL is reported for a failed source or a player error, and
     * ERR_PLAY_STOPPED when a clip is stopped before it finishes.
     */
    public interface PlayCallback {
        public static final int ERR_DATA_NULL = 1;

        public static final int ERR_FILE_NOT_LOADED = 2;

        public static final int ERR_PLAY_FAIL = 3;

        public static final int ERR_PLAY_PAUSED = 4;

        public static final int ERR_PLAY_STOPPED = 5;

        /**
         * 可以开始播放
         */
        public void onPlayFileLoaded(NbzAudioModel voice);

        /**
         * 开始播放
         */
        public void onPlayStart(NbzAudioModel voice);

        /**
         * 播放完成
         */
        public void onPlayComplete(NbzAudioModel voice);

        /**
         * 播放出错
         */
        public void onPlayError(NbzAudioModel voice, int errCode);
    }

    /**
     * 标记为已播放
     */
    public void markPlay(TeacherAudioModel tam) {

        // Sends the request asynchronously with the audio's aid; markPlay returns at once and
        // reports nothing back to its caller.
        RequestFactory.Teacher.markAudioPlayed(tam.aid).requestAsync(new RequestCallback() {
            @Override
            public void onRequestComplete(DataHull data) {

                if(data.isRequestSuccess()){
                }

            }
        });


    }
}
