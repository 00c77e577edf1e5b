/*
 * Hot article entry that joins the author's teacher data (id, level, avatar, live flag, name,
 * follow state, follower count) with the article's time, url, title and summary. The level and the
 * live and follow flags are ints; the rest are strings.
 */
package com.fm1031.app.anbz.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class HotArticleModel implements Serializable{
    public static final int ATTENTION_ALREADY = 0;

    @Expose
    public String teacherid;//用户Id
    @Expose
    public int tlevel;//用户等级
    @Expose
    public String avatar;//头像url
    @Expose
    public int teacherislive;// 是否开过直播
    @Expose
    public String teachername;//用户名
    @Expose
    public String publishtime;//文章最后更新时间
    @Expose
    public String link;//文章url
    @Expose
    public String title;//文章标题
    @Expose
    public String descri;//文章概要
    @Expose
    public int isattention;// 是否关注
    @Expose
    public String attentionnum;//关注人数

    /**
     * Logging dump of every field in declaration order. Strings are quoted and ints are not, so an
     * unset title prints as title='null' while an unset tlevel prints as tlevel=0.
     */
    @Override
    public String toString() {
        return "HotArticleModel{" +
                "teacherid='" + teacherid + '\'' +
                ", tlevel=" + tlevel +
                ", avatar='" + avatar + '\'' +
                ", teacherislive=" + teacherislive +
                ", teachername='" + teachername + '\'' +
                ", publishtime='" + publishtime + '\'' +
                ", link='" + link + '\'' +
                ", title='" + title + '\'' +
                ", descri='" + descri + '\'' +
                ", isattention=" + isattention +
                ", attentionnum='" + attentionnum + '\'' +
                '}';
    }
}
