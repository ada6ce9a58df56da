// Stand-in for the payment SDK's PaySDK (com.example.primecloudpaasAndroidPay): no payment can be made,
// so every order answers unpaid (a code other than PAID). The callback set on ConfigParameter must be an
// rx.functions.Action1<Integer> (else a public call(Integer) method is invoked); it is called on the
// main thread.
package com.example.primecloudpaasAndroidPay.newpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.example.primecloudpaasAndroidPay.bean.ConfigParameter;

import java.lang.reflect.Method;

import rx.functions.Action1;

public class PaySDK {
    public static final int PAID = 1;
    public static final int UNPAID = 0;

    /** For tests only (set by test code, never by the app): answer PAID instead. */
    static boolean paidForTests;

    public enum PayMethod { WX_PAY, AL_PAY }

    private ConfigParameter config;

    public static PaySDK getPaySDKInstance(Activity activity) {
        return new PaySDK();
    }

    public void registerRequestCofig(ConfigParameter config) {
        this.config = config;
    }

    /** Answers the order through the registered callback. */
    public void getOrderInfo(Object order, PayMethod payMethod) {
        final int result = paidForTests ? PAID : UNPAID;
        final Object callBack = config.getCallBack();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                if (callBack instanceof Action1) {
                    ((Action1<Integer>) callBack).call(result);
                    return;
                }
                try {
                    Method call = callBack.getClass().getMethod("call", Integer.class);
                    call.invoke(callBack, result);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("PaySDK callback needs call(Integer)", e);
                }
            }
        });
    }
}
