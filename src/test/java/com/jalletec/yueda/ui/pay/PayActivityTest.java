/*
 * Runs PayActivity under Robolectric against one BizServer shared by the whole class, and switches
 * the paid outcome through PaySDK's static paidForTests flag by reflection. open signs a user in,
 * builds the screen from an intent with sign-up, group, event and group-name extras, and waits
 * until the fee text is filled. Because the flag is static and outlives a test, unpaidAgain sets
 * it back to false after every test.
 */
package com.jalletec.yueda.ui.pay;

import static com.jalletec.yueda.testing.Biz.await;
import static com.jalletec.yueda.testing.Biz.signIn;
import static com.jalletec.yueda.testing.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.example.primecloudpaasAndroidPay.newpay.PaySDK;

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

    /**
     * The null target works because paidForTests is static; setAccessible lets it be written even
     * if it is not public.
     */
    private static void setPaid(boolean paid) throws Exception {
        Field f = PaySDK.class.getDeclaredField("paidForTests");
        f.setAccessible(true);
        f.setBoolean(null, paid);
    }

    private PayActivity open() throws Exception {
        signIn(server, "13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("signUpId", 1).putExtra("groupId", 2)
                .putExtra("eventName", "Spring Piano Cup").putExtra("groupName", "Youth");
        PayActivity activity = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        // The fee comes from the server, so open returns only once saiFeiyong has text.
        await(() -> activity.saiFeiyong.length() > 0);
        return activity;
    }

    @Test
    public void showsTheGroupFeeAndStaysWhenUnpaid() throws Exception {
        PayActivity activity = open();
        assertEquals("Spring Piano Cup", activity.saiTitle.getText().toString());
        assertEquals("Youth", activity.saiZubie.getText().toString());
        // The fee shown is the one for the group id 2 passed in the intent.
        assertEquals("￥150", activity.saiFeiyong.getText().toString());

        // With the flag still false, checking payZhifubao and paying starts nothing and the screen
        // stays open.
        activity.payZhifubao.setChecked(true);
        click(activity.btnPay);

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void paidGoesToSuccessWhoseButtonCloses() throws Exception {
        PayActivity activity = open();
        // The flag is set after open so loading the screen is unaffected; paying then starts
        // PaySuccessActivity and finishes the pay screen.
        setPaid(true);
        click(activity.btnPay);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaySuccessActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // The success screen is built from the very intent the pay screen started.
        PaySuccessActivity success = Robolectric.buildActivity(PaySuccessActivity.class, next).setup().get();
        click(success.btnBaoming);
        assertTrue(success.isFinishing());
    }
}
