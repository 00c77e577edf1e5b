// Stand-in for the Alipay SDK's pay call: there is no Alipay here, so every payment ends unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    /** Tests only: when set, pay() answers as a completed payment. */
    public static volatile boolean sTestPaid;

    public PayTask(Activity activity) {
    }

    /** Blocks like the SDK call, so it must run off the UI thread; the raw result carries resultStatus, memo and result. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        if (sTestPaid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={4000};memo={订单支付失败};result={}";
    }
}
