package com.jalletec.yueda.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.example.primecloudpaasAndroidPay.newpay.PaySDK;
import com.jalletec.yueda.R;
import com.jalletec.yueda.application.MyApplication;
import com.jalletec.yueda.ui.user.UserInfo;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import standin.biz.BizServer;

/** PayActivity against the business stand-in and the payment stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
    private static BizServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BizServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void unpaidAgain() throws Exception {
        setPaid(false);
    }

    private static void setPaid(boolean paid) throws Exception {
        Field f = PaySDK.class.getDeclaredField("paidForTests");
        f.setAccessible(true);
        f.setBoolean(null, paid);
    }

    private PayActivity open() throws Exception {
        UserInfo user = new UserInfo();
        user.setId("1");
        user.setToken("seed-token-1");
        MyApplication.doLogin(RuntimeEnvironment.getApplication(), user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("signUpId", 1).putExtra("groupId", 2)
                .putExtra("eventName", "Spring Piano Cup").putExtra("groupName", "Youth");
        PayActivity activity = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        for (long end = System.currentTimeMillis() + 5000; activity.saiFeiyong.length() == 0 && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static void pay(PayActivity activity) {
        activity.findViewById(R.id.btn_pay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheGroupFeeAndStaysWhenUnpaid() throws Exception {
        PayActivity activity = open();
        assertEquals("Spring Piano Cup", activity.saiTitle.getText().toString());
        assertEquals("Youth", activity.saiZubie.getText().toString());
        assertEquals("￥150", activity.saiFeiyong.getText().toString());

        activity.payZhifubao.setChecked(true);
        pay(activity);

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void paidGoesToSuccessWhoseButtonCloses() throws Exception {
        PayActivity activity = open();
        setPaid(true);
        pay(activity);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaySuccessActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        PaySuccessActivity success = Robolectric.buildActivity(PaySuccessActivity.class, next).setup().get();
        success.findViewById(R.id.btn_baoming).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(success.isFinishing());
    }
}
