/*
 * Detail record for one charity item: title, link, deadline, praise and reply counts, picture
 * list, member text, id, a float progress value and body content, plus a helper that reads the
 * praise flag.
 */
package com.fm1031.app.anbz.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class CharityDetailModel implements Serializable{

    @Expose
    public String title;
    @Expose
    public String link;
    @Expose
    public String deadday;
    @Expose
    public int praise;
    @Expose
    public int replies;
    @Expose
    public String[] picurls;
    @Expose
    public int isPraise;
    @Expose
    public String member;
    @Expose
    public String cid;
    @Expose
    public float progress;
    @Expose
    public String content;

    /**
     * Any value above zero counts as praised. For example, isPraise 1 gives true, while 0 or a
     * negative value gives false.
     */
    public boolean isPraise(){
        return isPraise>0;
    }
}
