/*
 * One home-screen advert: id, picture url, the url opened on tap, and a type string that chooses
 * how that url is shown.
 */
package com.fm1031.app.anbz.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class HomeAdModel implements Serializable{

    @Expose
    public String id;// ID
    @Expose
    public String picurl;// 图片url
    @Expose
    public String linkurl;// 图片跳转url
    @Expose
    public String type;// 1为嵌入式，2为跳转

}
