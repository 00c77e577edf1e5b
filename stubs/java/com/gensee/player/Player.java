// Stand-in for the Gensee webcast SDK's player: joins a room and reports through OnPlayListener on the main thread.
package com.gensee.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gensee.entity.InitParam;
import com.gensee.view.GSVideoView;

public class Player {
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnPlayListener listener;
    private boolean joined, videoOn = true;

    public void setGSVideoView(GSVideoView view) {
    }

    /** Joins asynchronously: onJoin(JOIN_CONNECTING), then onJoin(JOIN_OK) and the room state; onErr for bad params. */
    public void join(Context context, final InitParam p, OnPlayListener l) {
        listener = l;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (p == null || empty(p.getDomain()) || empty(p.getLiveId()) || p.getServiceType() == null) {
                    listener.onErr(OnPlayListener.ERR_PARAM);
                    return;
                }
                listener.onJoin(OnPlayListener.JOIN_CONNECTING);
                joined = true;
                listener.onJoin(OnPlayListener.JOIN_OK);
                listener.onRosterTotal(1);
                listener.onPublish(true);
                if (videoOn) listener.onVideoBegin();
            }
        });
    }

    public void audioSet(boolean on) {
    }

    /** Video on or off, as the app uses it: false before release switches it off. */
    public void videoSet(final boolean on) {
        if (videoOn == on) return;
        videoOn = on;
        if (joined) main.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (on) listener.onVideoBegin();
                else listener.onVideoEnd();
            }
        });
    }

    public void release(Context context) {
        main.removeCallbacksAndMessages(null);
        joined = false;
        listener = null;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
