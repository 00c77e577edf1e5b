/*
 * Trading idea summary that Gson fills in: ids, teacher identity, buy and deadline times,
 * predicted and live rates, purchase and expiry flags, type, price, title, summary, success rate
 * and receiver count. A static helper turns a numeric category code into its display label for
 * lists or filters.
 */
package com.fm1031.app.anbz.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class IdeaModel implements Serializable{

    @Expose
    public String sbid;//：//想法ID
    @Expose
    public String teacherid;//  ://用户Id
    @Expose
    public int tlevel;//   ://用户等级
    @Expose
    public String avatar;//  ://头像url
    @Expose
    public int teacherislive;//// 是否开过直播
    @Expose
    public String teachername;//   ://用户名字
    @Expose
    public String deadtime;//：//购买时间
    @Expose
    public String buytime;//：：//买入时间
    @Expose
    public String maydirectrate;//：//预测涨幅
    @Expose
    public String directrate;//：//实时涨幅
    @Expose
    public int isbuy;//    ://是否购买
    @Expose
    public int isover;//   ://是否过期
    @Expose
    public String publishtime;//：//发布日期
    @Expose
    public int stype;//     //：：想法类型  1=股票
    @Expose
    public int price;//     //：：：购买价格
    @Expose
    public String title;//   ：：：title
    @Expose
    public String descri;////：：简述
    @Expose
    public String successrate;//：： //成功率
    @Expose
    public String receivenum;//：：：接收人数


    /**
     * Maps a category code to its Chinese label. It needs no instance, so callers can build tab or
     * filter titles before any idea is loaded.
     */
    public static final String getTypeTitle(int type){
        String title;
        // Codes 0 to 6 each get a label. For example, getTypeTitle(1) returns the stocks label and
        // getTypeTitle(3) returns the crude-oil label, while 0 is the all-categories label.
        switch (type){
            case 0:
                title = "全部";
                break;
            case 1:
                title = "股票";
                break;
            case 2:
                title = "期货";
                break;
            case 3:
                title = "原油";
                break;
            case 4:
                title = "贵金属全";
                break;
            case 5:
                title = "外汇";
                break;
            case 6:
                title = "其他";
                break;
            // Any code outside 0 to 6, such as 7 or -1, gets the same "other" label as code 6, so
            // the method never returns null.
            default:
                title = "其他";
                break;
        }
        return title;
    }
}
