/*
 * One payment option row with id, description, amount and payment method from the server, plus an
 * isChecked flag that records which row the user has selected.
 */
package com.fm1031.app.anbz.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class PayMoneyItemModel implements Serializable{


    @Expose
    public String id;
    @Expose
    public String descri;//：描述
    @Expose
    public String subtmoney;//：单个付款金额，单位为分
    @Expose
    public String paystr;//：：付款方式 ，泰币表示 Thai baht
    /**
     * Starts false unless the JSON sets it. The list code is expected to flip it as the selection
     * changes.
     */
    @Expose
    public boolean isChecked;//选中的pay状态

}
