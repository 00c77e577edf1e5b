/*
 * One reply under a charity item: author name, avatar, user id, text and creation time, all kept
 * as strings.
 */
package com.fm1031.app.anbz.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class CharityReplyModel implements Serializable{

    @Expose
    public String username;// 评论来源
    @Expose
    public String avatar;
    @Expose
    public String userid;
    @Expose
    public String content;
    @Expose
    public String creatctime;

}
