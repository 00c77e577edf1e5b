package com.fm1031.app.util.pay.alipay;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;

import com.alipay.sdk.app.PayTask;
import com.fm1031.app.model.AliKey;
import com.fm1031.app.model.PayModel;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

import lx.af.manager.GlobalThreadManager;

/**
 * 支付宝支付: builds and signs the order, pays off the UI thread and posts the raw result as what=1.
 */
public class Pay {

    public static final int SDK_PAY_FLAG = 1;

    public static void readyAliPay(final Activity act, PayModel pm, final Handler handler) {
        AliKey key = getAliKey(act);
        String orderInfo = getOrderInfo(key, pm);
        String sign = sign(orderInfo, key.RSA_PRIVATE);
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
        GlobalThreadManager.runInThreadPool(new Runnable() {
            @Override
            public void run() {
                String result = new PayTask(act).pay(payInfo, true);
                handler.sendMessage(handler.obtainMessage(SDK_PAY_FLAG, result));
            }
        });
    }

    // The merchant keys live in the manifest meta-data, like the other SDK keys.
    private static AliKey getAliKey(Context context) {
        AliKey key = new AliKey();
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (meta != null) {
                key.PARTNER = meta.getString("ALIPAY_PARTNER");
                key.SELLER = meta.getString("ALIPAY_SELLER");
                key.RSA_PRIVATE = meta.getString("ALIPAY_RSA_PRIVATE");
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return key;
    }

    private static String getOrderInfo(AliKey key, PayModel pm) {
        return "partner=\"" + key.PARTNER + "\""
                + "&seller_id=\"" + key.SELLER + "\""
                + "&out_trade_no=\"" + pm.orderCode + "\""
                + "&subject=\"" + pm.orderTitle + "\""
                + "&body=\"" + pm.orderTitle + "\""
                + "&total_fee=\"" + pm.sum + "\""
                + "&notify_url=\"" + pm.getNotifyUrl() + "\""
                + "&service=\"mobile.securitypay.pay\""
                + "&payment_type=\"1\""
                + "&_input_charset=\"utf-8\""
                + "&it_b_pay=\"30m\""
                + "&return_url=\"m.alipay.com\"";
    }

    /** RSA-SHA1 over the order with the PKCS8 merchant key, URL-encoded; "" when there is no usable key. */
    private static String sign(String content, String privateKey) {
        try {
            PrivateKey pk = KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(pk);
            signature.update(content.getBytes("UTF-8"));
            return URLEncoder.encode(Base64.encodeToString(signature.sign(), Base64.NO_WRAP), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
