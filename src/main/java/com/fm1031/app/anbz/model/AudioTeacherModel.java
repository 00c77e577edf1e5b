/*
 * Holds one teacher entry that Gson fills from JSON: id, level, name, last login, follower count,
 * live and follow flags, avatar and profile text. Level and the two flags are ints; the follower
 * count and login time stay as strings.
 */
package com.fm1031.app.anbz.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class AudioTeacherModel implements Serializable {

    @Expose
    public String teacherid;//用户Id
    @Expose
    public int tlevel;//用户等级
    @Expose
    public String teachername;//用户名
    @Expose
    public String logintime;//最后一次登陆时间
    @Expose
    public String attentionnum;//关注人数
    @Expose
    public int teacherislive;// 是否开过直播
    @Expose
    public int isattention;// 是否关注
    @Expose
    public String avatar;//头像url
    @Expose
    public String descri;//简介

    /**
     * Builds a one-line dump of every field for logging. String fields are wrapped in single
     * quotes and ints are not, so a missing name prints as teachername='null'.
     */
    @Override
    public String toString() {
        return "HotTeacherModel{" +
                "teacherid='" + teacherid + '\'' +
                ", tlevel=" + tlevel +
                ", teachername='" + teachername + '\'' +
                ", logintime='" + logintime + '\'' +
                ", attentionnum='" + attentionnum + '\'' +
                ", teacherislive=" + teacherislive +
                ", isattention=" + isattention +
                ", avatar='" + avatar + '\'' +
                ", descri='" + descri + '\'' +
                '}';
    }
}
