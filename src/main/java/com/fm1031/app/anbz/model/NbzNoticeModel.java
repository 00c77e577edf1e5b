/*
 * One notice entry: topic id, image url, text, publish time, visit count and a description, all
 * kept as strings.
 */
package com.fm1031.app.anbz.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class NbzNoticeModel implements Serializable {

    @Expose
    public String id;//话题ID
    @Expose
    public String linkurl;//图片地址
    @Expose
    public String title;//内容
    @Expose
    public String publishtime;//时间（土日返回为空）
    @Expose
    public String count;//访问量
    @Expose
    public String des;
    

}
