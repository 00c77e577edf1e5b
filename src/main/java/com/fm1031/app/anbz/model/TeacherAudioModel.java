/*
 * Audio clip entry that joins clip data (id, title, cover, duration text, media path) with the
 * teacher's level, name, live flag, monthly and weekly rates and follower count. It also holds a
 * played flag. Equality depends only on the audio id, so collections treat two entries with the
 * same aid as one clip.
 */
package com.fm1031.app.anbz.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TeacherAudioModel implements Serializable{
    public static final int AUDIO_PLAYED=1;
    public static final int AUDIO_UNPLAY=2;

    /**
     * Gson fills this field from either a path key or a src key, and writes it back as path.
     */
    @Expose
    @SerializedName(value = "path", alternate = "src")
    public String path;
    @Expose
    public String avatar;
    @Expose
    public String aid;//音频ID
    @Expose
    public String title;//音频标题:
    @Expose
    public String cover;//音频封面url
    @Expose
    public String member;//音频时长
    @Expose
    public int tlevel;//用户等级
    @Expose
    public String teacherid;//用户Id
    @Expose
    public int teacherislive;// 是否开过直播
    @Expose
    public String teachername;//用户名
    @Expose
    public String monthrate;//月收益
    @Expose
    public String weekrate;//周收益
    @Expose
    public String attentioncount;//关注人数
   @Expose
    public int isPlayed;//未播放 2，播放后 1
    /**
     * True only when isPlayed equals AUDIO_PLAYED (1). The unplayed value 2, and a default of 0
     * from missing JSON, both read as not played.
     */
    public boolean isPlayed(){
        return isPlayed==AUDIO_PLAYED;
    }


    /**
     * Compares aid alone, so the same clip fetched twice counts as equal even if titles or the
     * played flag differ. Two entries that both have a null aid are equal as well.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TeacherAudioModel)) return false;

        TeacherAudioModel that = (TeacherAudioModel) o;

        return aid != null ? aid.equals(that.aid) : that.aid == null;

    }

    /**
     * Hashes only aid, matching equals, and uses 0 for a null aid. This keeps HashSet and HashMap
     * lookups consistent with list contains().
     */
    @Override
    public int hashCode() {
        return aid != null ? aid.hashCode() : 0;
    }
}
