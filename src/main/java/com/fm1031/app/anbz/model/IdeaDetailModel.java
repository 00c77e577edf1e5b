package com.fm1031.app.anbz.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Detail of one idea. Prices, rates and isbuy all arrive as Strings, so parse them before any
 * arithmetic or comparison; type is the only int.
 */
public class IdeaDetailModel implements Serializable{


    @Expose
    public String teachername;    //老师名
    @Expose
    public int type;   //想法类型  1=买入 2=卖出
    @Expose
    public String simpletext;//  //想法简洁版
    @Expose
    public String secrettext;//    //想法秘籍版
    @Expose
    public String price;     //   //当买入时为买入价 ，当卖出时为卖出价
    @Expose
    public String isbuy;    //   //是否买入 0 否，1 是
    @Expose
    public String sellsuggest;//   //卖出建议 ，如果客户有买入再卖出记录
    @Expose
    public String floatincome; //   //浮动收益 ，如果客户有买入再卖出记录
    @Expose
    public String buyprice;   //   //买入时股价
    @Expose
    public String curprice;    //  //实时股价
    @Expose
    public String maydirectrate;   //可能涨跌幅
    @Expose
    public String sellprice;//   //卖出价
    @Expose
    public String buytime;   //   //买入时间
    @Expose
    public String selltime;   //   //卖出时间
    @Expose
    public String stockencode;//   //股票代码名称

}
