/*
 * Drives one reusable MediaPlayer through set source, async prepare, start and reset, and forwards
 * the results to the callback held in the current NbzAudioModel. Two volatile flags track state:
 * mIsPlaying runs from the play request until reset, and mIsPlayPaused runs from pause until
 * resume. Completion, error and stop each deliver one final callback, clear mCurrentVoice and
 * reset the player so the next play can set a new source. init must be called before play.
 */
package com.obrinex.lib_eco_im.audio;

import android.media.MediaPlayer;

import com.fm1031.app.anbz.model.NbzAudioModel;
import com.fm1031.app.util.Log;

/**
 * 语音播放器
 */
class AudioPlayer {
    public static final String TAG = AudioPlayer.class.getSimpleName();

    /**
     * Only pausePlayer sets this and only resumePlayer clears it; stop and reset leave it as it
     * is.
     */
    private volatile boolean mIsPlayPaused = false;
    /**
     * True from the moment play is requested, including the async prepare phase, until
     * resetMediaPlayer clears it.
     */
    private volatile boolean mIsPlaying = false;

    private MediaPlayer mMediaPlayer;

    /**
     * Voice whose callback receives the listener events; it is nulled once a final event
     * (complete, error or stop) has been delivered.
     */
    private NbzAudioModel mCurrentVoice;

    void init() {
        initMediaPlayer();
    }

    /**
     * Releases the native player; a later init replaces the field with a new MediaPlayer.
     */
    void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
    }

    /**
     * Ready means a player exists and no clip is paused or in progress.
     */
    synchronized boolean isPlayerReady() {
        return mMediaPlayer != null && !mIsPlayPaused && !mIsPlaying;
    }
    synchronized boolean isPlaying() {
        return mMediaPlayer==null?false:mIsPlaying;
    }

    /**
     * Requires init first. A clip still playing, preparing or paused is first stopped through
     * stopPlayer. A failing setDataSource or prepareAsync is reported as ERR_PLAY_FAIL
     * and the player is reset. mCurrentVoice is set only after prepareAsync succeeds, so that
     * failure does not also reach the listener callbacks.
     */
    synchronized void play(NbzAudioModel voice) {
        if (mIsPlaying) {
            stopPlayer();
        }
        // Marked as playing before the source is set, so the preparing phase already counts as
        // playing for pausePlayer and stopPlayer.
        mIsPlaying = true;

        try {
            mMediaPlayer.setDataSource(voice.getUrl());
            // prepareAsync returns at once, and playback starts later in onPrepared.
            mMediaPlayer.prepareAsync();
            mCurrentVoice = voice;
        } catch (Exception e) {
            if (voice.getCallback() != null) {
                voice.getCallback().onPlayError(voice, AudioManager.PlayCallback.ERR_PLAY_FAIL);
            }

            // The reset returns the MediaPlayer to its idle state so a later setDataSource is
            // accepted, and clears mIsPlaying.
            resetMediaPlayer();
        }
    }

    /**
     * Call interruptions use the same path as a pause, so they also set the pause flag.
     */
    void interruptPlayer() {
        pausePlayer();
    }

    /**
     * start is called only when paused, but the flag is cleared either way.
     */
    void resumePlayer() {
        if (mMediaPlayer != null && mIsPlayPaused) {
            mMediaPlayer.start();
        }

        mIsPlayPaused = false;
    }

    boolean isPlayerManualPause(){
        return mIsPlayPaused;
    }

    /**
     * Has no effect unless a clip is in progress, which includes one still preparing.
     */
    void pausePlayer() {
        if (mMediaPlayer != null && mIsPlaying) {
            mMediaPlayer.pause();
            mIsPlayPaused = true;
        }
    }

    void stopPlayer() {
        if (mMediaPlayer != null && mIsPlaying) {
            // stop is called only for a clip in progress, but the stopped callback and the reset
            // happen every time.
            mMediaPlayer.stop();
        }

        // Reports ERR_PLAY_STOPPED for the voice being stopped or replaced, then drops it so no
        // later completion event reaches it.
        if (mCurrentVoice != null && mCurrentVoice.getCallback() != null) {
            mCurrentVoice.getCallback().onPlayError(mCurrentVoice, AudioManager.PlayCallback.ERR_PLAY_STOPPED);
            mCurrentVoice = null;
        }

        resetMediaPlayer();
    }

    /**
     * A single listener object handles the completion, error and prepared events for this player.
     */
    private MediaPlayer initMediaPlayer() {
        MediaPlayerListener mpListener = new MediaPlayerListener();

        mMediaPlayer = new MediaPlayer();

        mMediaPlayer.setOnCompletionListener(mpListener);
        mMediaPlayer.setOnErrorListener(mpListener);
        mMediaPlayer.setOnPreparedListener(mpListener);

        mIsPlaying = false;

        return mMediaPlayer;
    }

    /**
     * Recreates the player if none exists, then resets it; a reset in a state MediaPlayer rejects
     * is logged and otherwise ignored.
     */
    private void resetMediaPlayer() {
        if (mMediaPlayer == null) {
            initMediaPlayer();
        }

        try {
            mMediaPlayer.reset();
        } catch (IllegalStateException e) {
            Log.w(TAG, "player, reset MediaPlayer exception", e);
        }

        mIsPlaying = false;
    }

    private class MediaPlayerListener implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
            MediaPlayer.OnErrorListener {

        @Override
        public void onCompletion(MediaPlayer mp) {
            if (mCurrentVoice != null && mCurrentVoice.getCallback() != null) {
                mCurrentVoice.getCallback().onPlayComplete(mCurrentVoice);
                mCurrentVoice = null;
            }

            resetMediaPlayer();
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            if (mCurrentVoice != null && mCurrentVoice.getCallback() != null) {
                mCurrentVoice.getCallback().onPlayError(mCurrentVoice, AudioManager.PlayCallback.ERR_PLAY_FAIL);
                mCurrentVoice = null;
            }

            resetMediaPlayer();
            // Returning false tells MediaPlayer the error was not handled, so it then calls
            // onCompletion; mCurrentVoice is already null by then, so that call only resets again.
            return false;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            // Starts playback as soon as preparation ends, then sends onPlayStart; mCurrentVoice
            // stays set for the final event.
            mMediaPlayer.start();

            if (mCurrentVoice != null && mCurrentVoice.getCallback() != null) {
                mCurrentVoice.getCallback().onPlayStart(mCurrentVoice);
            }
        }

    }
}
