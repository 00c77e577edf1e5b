/*
 * One row of a charity list. Each field is a string, including the publish time and the read
 * count.
 */
package com.fm1031.app.anbz.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CharityListModel implements Serializable{

    @Expose
    public String id;
    @Expose
    public String linkurl;
    @Expose
    public String title;
    @Expose
    public String publishtime;
    /**
     * Gson reads and writes this field under the JSON key count, so a payload with readcount would
     * leave it null.
     */
    @Expose@SerializedName("count")
    public String readcount;
    @Expose
    public String newsimg;
    @Expose
    public String des;

}
