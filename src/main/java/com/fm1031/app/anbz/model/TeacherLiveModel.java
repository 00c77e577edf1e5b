/*
 * Live-room card data: room id, title, teacher name, id, level and avatar, monthly and weekly
 * rates, popularity, follow flag, room password and an int flag for whether the room is open.
 */
package com.fm1031.app.anbz.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class TeacherLiveModel implements Serializable {


    @Expose
    public String liveid;
    @Expose
    public String teachername;
    @Expose
    public String ltitle;
    @Expose
    public String monthrate;
    @Expose
    public String weekrate;
    @Expose
    public String avatar;
    @Expose
    public String popularity;
    @Expose
    public String teacherid;
    @Expose
    public int tlevel;
    @Expose
    public int isattention;
    /**
     * Room password sent with the room id. It is kept together with liveid so the room can be
     * opened straight from the card.
     */
    @Expose
    public String livePwd;
    @Expose
    public int isOpenLive;//是否已开启直播间


}
