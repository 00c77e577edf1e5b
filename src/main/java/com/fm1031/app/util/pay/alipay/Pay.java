/*
 * Starts an Alipay payment. readyAliPay turns a PayModel into the SDK's order string of quoted
 * key=value pairs and runs the blocking PayTask on the thread pool. It then sends the raw result
 * string to the caller's Handler with what = SDK_PAY_FLAG, and Result can pull its resultStatus
 * from that string.
 */
package com.fm1031.app.util.pay.alipay;

import android.app.Activity;
import android.os.Handler;

import com.alipay.sdk.app.PayTask;
import com.fm1031.app.model.PayModel;

import lx.af.manager.GlobalThreadManager;

/**
 * 支付宝支付: builds the order from PayModel, pays off the UI thread and posts the raw result as what=1.
 */
public class Pay {

    public static final int SDK_PAY_FLAG = 1;

    public static void readyAliPay(final Activity act, PayModel pm, final Handler handler) {
        // Each value is wrapped in double quotes and the pairs are joined with &; subject and body
        // both take orderTitle.
        final String orderInfo = "out_trade_no=\"" + pm.orderCode + "\""
                + "&subject=\"" + pm.orderTitle + "\""
                + "&body=\"" + pm.orderTitle + "\""
                + "&total_fee=\"" + pm.sum + "\""
                + "&notify_url=\"" + pm.getNotifyUrl() + "\""
                + "&service=\"mobile.securitypay.pay\""
                + "&payment_type=\"1\""
                + "&_input_charset=\"utf-8\"";
        GlobalThreadManager.runInThreadPool(new Runnable() {
            @Override
            public void run() {
                // pay blocks until the user leaves the Alipay flow, which is why it runs off the
                // UI thread.
                String result = new PayTask(act).pay(orderInfo, true);
                // The message is delivered on the thread that owns the Handler, so a handler made
                // on the UI thread receives it there.
                handler.sendMessage(handler.obtainMessage(SDK_PAY_FLAG, result));
            }
        });
    }
}
