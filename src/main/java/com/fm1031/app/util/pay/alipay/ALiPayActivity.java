/*
 * Makes an order number from the current month-to-second time plus a random number; it holds no
 * activity code.
 */
package com.fm1031.app.util.pay.alipay;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 支付宝订单号
 */
public class ALiPayActivity {

    /** 15 characters: MMddHHmmss plus 5 random digits. */
    public static String getOutTradeNo() {
        String key = new SimpleDateFormat("MMddHHmmss", Locale.getDefault()).format(new Date());
        // Pads the random part to five digits, so 42 gives "00042" and the whole value is 15
        // characters.
        return key + String.format(Locale.US, "%05d", new Random().nextInt(100000));
    }
}
