/*
 * Gson data holder for one blog post: id, title, date, view count, image, body and link. Every
 * field is a string, so dates and counts are not parsed here.
 */
package com.fm1031.app.anbz.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class BlogModel implements Serializable{

    @Expose
    public String gid;
    @Expose
    public String title;
    @Expose
    public String date;
    @Expose
    public String views;
    @Expose
    public String newsimg;
    @Expose
    public String content;
    @Expose
    public String link;// 内容地址

}
