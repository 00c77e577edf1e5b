/*
 * Plays one voice clip at a time and reports its progress through the clip's PlayCallback. play
 * records the clip as current, then runs load on the thread pool and hands the resulting path to
 * onLoaded through runInUiThread. onLoaded gives the path to the MediaPlayer, and the
 * MediaPlayer's prepared, completion and error listeners finish the run. Every entry point is
 * synchronized on this object and reads the same mCurrentVoice. That shared field is how a
 * finished load or callback knows whether its clip is still wanted. init must create the
 * MediaPlayer before play can succeed.
 */
package com.obrinex.lib_eco_im.voice;

import lx.af.utils.FileUtils;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.obrinex.lib_eco_im.util.LocalNetUtils;
import com.obrinex.lib_eco_im.util.LocalThreadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plays one voice at a time: the clip is loaded on the IM thread pool, then played by a
 * MediaPlayer created on the UI thread in init.
 */
class VoicePlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {

    /**
     * Created only by init and set back to null by release, so play answers ERR_PLAY_FAIL whenever
     * it is null.
     */
    private MediaPlayer mMediaPlayer;
    /** The voice being loaded or played; null when idle. */
    private Voice mCurrentVoice;
    /**
     * Set only when pausePlayer actually paused a running MediaPlayer, so resumePlayer restarts
     * playback only then.
     */
    private boolean mIsPlayPaused = false;

    /**
     * Repeated calls keep the existing player, because the null check skips creation.
     */
    synchronized void init() {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnErrorListener(this);
        }
    }

    /**
     * Clearing mCurrentVoice makes any load still in flight drop its result in onLoaded, so it
     * never touches the released player.
     */
    synchronized void release() {
        mCurrentVoice = null;
        mIsPlayPaused = false;
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Also true while a clip is still downloading or preparing, because mCurrentVoice is set
     * before loading starts.
     */
    synchronized boolean isPlaying() {
        return mMediaPlayer != null && mCurrentVoice != null;
    }

    synchronized boolean isPlayingContent(String url) {
        return isPlaying() && url != null && url.equals(mCurrentVoice.getUrl());
    }

    /**
     * The old clip is stopped first, so its callback gets ERR_PLAY_STOPPED before the new clip is
     * checked. If the new clip is then rejected for an empty url, nothing is left playing.
     */
    synchronized void play(final Voice voice) {
        if (mCurrentVoice != null) {
            stopPlayer();
        }
        if (TextUtils.isEmpty(voice.getUrl())) {
            notifyError(voice, VoiceManager.PlayCallback.ERR_DATA_NULL);
            return;
        }
        if (mMediaPlayer == null) {
            notifyError(voice, VoiceManager.PlayCallback.ERR_PLAY_FAIL);
            return;
        }
        // Set before the background load so that onLoaded can compare identities. A later play or
        // stop replaces or clears this field, and the stale result is then ignored.
        mCurrentVoice = voice;
        LocalThreadManager.runInThreadPool(new Runnable() {
            @Override
            public void run() {
                final String path = load(voice.getUrl());
                LocalThreadManager.runInUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onLoaded(voice, path);
                    }
                });
            }
        });
    }

    /**
     * Identity is compared, not the url. Playing the same url twice makes the first load's result
     * stale, and only the second one is used.
     */
    private synchronized void onLoaded(Voice voice, String path) {
        if (voice != mCurrentVoice) {
            return; // stopped or replaced while loading
        }
        if (path == null) {
            mCurrentVoice = null;
            notifyError(voice, VoiceManager.PlayCallback.ERR_FILE_NOT_LOADED);
            return;
        }
        if (voice.getCallback() != null) {
            voice.getCallback().onPlayFileLoaded(voice);
        }
        // prepareAsync returns at once; playback starts in onPrepared. setDataSource needs the
        // player in its idle state, which resetMediaPlayer restores after each run.
        try {
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            mCurrentVoice = null;
            resetMediaPlayer();
            notifyError(voice, VoiceManager.PlayCallback.ERR_PLAY_FAIL);
        }
    }

    /**
     * Pausing does nothing while the clip is still loading or preparing, because
     * MediaPlayer.isPlaying is false then.
     */
    synchronized void pausePlayer() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mIsPlayPaused = true;
        }
    }

    synchronized void resumePlayer() {
        if (mMediaPlayer != null && mIsPlayPaused) {
            mMediaPlayer.start();
        }
        // Cleared even when nothing was resumed, so a later call-state change to idle cannot
        // restart an old pause.
        mIsPlayPaused = false;
    }

    /**
     * The current voice is cleared before the reset and the callback. The callback can therefore
     * start a new play without seeing the old clip as current.
     */
    synchronized void stopPlayer() {
        Voice voice = mCurrentVoice;
        mCurrentVoice = null;
        resetMediaPlayer();
        if (voice != null) {
            notifyError(voice, VoiceManager.PlayCallback.ERR_PLAY_STOPPED);
        }
    }

    /**
     * A null mCurrentVoice means the clip was stopped or released while it was preparing, so it
     * must not start.
     */
    @Override
    public synchronized void onPrepared(MediaPlayer mp) {
        if (mCurrentVoice == null) {
            return;
        }
        mp.start();
        if (mCurrentVoice.getCallback() != null) {
            mCurrentVoice.getCallback().onPlayStart(mCurrentVoice);
        }
    }

    @Override
    public synchronized void onCompletion(MediaPlayer mp) {
        Voice voice = mCurrentVoice;
        mCurrentVoice = null;
        resetMediaPlayer();
        if (voice != null && voice.getCallback() != null) {
            voice.getCallback().onPlayComplete(voice);
        }
    }

    /**
     * Returning true marks the error as handled, so Android does not also call onCompletion for
     * this failure.
     */
    @Override
    public synchronized boolean onError(MediaPlayer mp, int what, int extra) {
        Voice voice = mCurrentVoice;
        mCurrentVoice = null;
        resetMediaPlayer();
        if (voice != null) {
            notifyError(voice, VoiceManager.PlayCallback.ERR_PLAY_FAIL);
        }
        return true;
    }

    /**
     * Called only from synchronized methods. The IllegalStateException is swallowed because reset
     * can be reached when the player is in an unexpected state.
     */
    private void resetMediaPlayer() {
        mIsPlayPaused = false;
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.reset();
            } catch (IllegalStateException ignored) {
            }
        }
    }

    private static void notifyError(Voice voice, int errCode) {
        if (voice.getCallback() != null) {
            voice.getCallback().onPlayError(voice, errCode);
        }
    }

    /**
     * The local path to play the clip from, or null when it cannot be loaded. A remote clip is
     * downloaded once into its cache file; without a cache directory it is streamed.
     */
    private static String load(String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return new File(url).isFile() ? url : null;
        }
        File file = LocalPathUtils.getVoiceFile(url);
        // With no cache file, the url itself is returned and the MediaPlayer streams it.
        if (file == null) {
            return url;
        }
        // An empty cache file counts as not downloaded, so a zero-length file is fetched again.
        if (file.length() > 0) {
            return file.getAbsolutePath();
        }
        if (!LocalNetUtils.isConnected()) {
            return null;
        }
        // The download goes to a .tmp file and is renamed afterwards. A broken download therefore
        // never leaves a partial file at the cache path, which the length check would otherwise
        // accept.
        File tmp = new File(file.getPath() + ".tmp");
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            // Only 200 is accepted; any other status returns null before the temporary file is
            // opened.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(tmp);
            try {
                FileUtils.copy(in, out);
            } finally {
                out.close();
                in.close();
            }
            return tmp.renameTo(file) ? file.getAbsolutePath() : null;
        } catch (Exception e) {
            tmp.delete();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
