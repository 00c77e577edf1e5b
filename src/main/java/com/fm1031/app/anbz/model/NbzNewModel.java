/*
 * One news item for the home feed: id, image, title, publish time, read count, content, extra
 * word, a numeric creation time, an int type and its link.
 */
package com.fm1031.app.anbz.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NbzNewModel implements Serializable{

    @Expose
    public String id;
    @Expose
    public String newsimg;
    @Expose
    public String title;
    @Expose
    public String publishtime;
    @Expose
    public String readcount;
    @Expose
    public String content;
    @Expose
    public String extendWord;
    @Expose
    public long createtime;
    @Expose
    public int type;

    /**
     * The JSON key is linkurl, but the Java field is url. Gson maps between the two in both
     * directions.
     */
    @Expose@SerializedName("linkurl")
    public String url;
}
