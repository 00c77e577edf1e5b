package com.fm1031.app.anbz.idea;

import com.alipay.sdk.app.PayTask;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

/** Tests only (registered in robolectric.properties): a test may set paid, and the Alipay stand-in then answers as a completed payment. */
@Implements(PayTask.class)
public class ShadowPayTask {
    static volatile boolean paid;

    @RealObject
    private PayTask real;

    @Implementation
    protected String pay(String orderInfo, boolean isShowPayLoading) {
        return paid ? "resultStatus={9000};memo={};result={" + orderInfo + "}"
                : reflector(Real.class, real).pay(orderInfo, isShowPayLoading);
    }

    @ForType(PayTask.class)
    interface Real {
        @Direct
        String pay(String orderInfo, boolean isShowPayLoading);
    }
}
