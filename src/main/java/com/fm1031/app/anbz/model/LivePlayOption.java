/*
 * Plain Serializable bundle of a live room id, password and title, built by hand rather than by
 * Gson, so it can be handed to whatever opens the room.
 */
package com.fm1031.app.anbz.model;

import java.io.Serializable;

public class LivePlayOption implements Serializable {
    public String liveId;
    public String livePwd;
    public String liveTitle;

    public LivePlayOption(String liveId, String livePwd, String liveTitle) {
        this.liveId = liveId;
        this.livePwd = livePwd;
        this.liveTitle = liveTitle;
    }

    public LivePlayOption(String liveId, String livePwd) {
        this.liveId = liveId;
        this.livePwd = livePwd;
        liveTitle = liveTitle;
    }

    /**
     * Leaves all three fields null, for callers that set them one by one afterwards.
     */
    public LivePlayOption() {
    }
}
