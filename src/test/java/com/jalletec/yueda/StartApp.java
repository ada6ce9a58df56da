/*
 * Drives the app under Robolectric from the splash screen to the home screen, with a BizServer
 * running and the PaaS licence server started by MyApplicationBootTest.WithLicenceStandin's
 * onCreate. Robolectric records started activities but does not launch them, so each screen is
 * built by hand from the intent the previous one started, and next checks that intent's target
 * first. After logging in, the test clicks the home screen's three tabs in order, waits on the
 * main looper until the page at that pager index shows an expected text, and prints each screen's
 * visible texts through show and texts.
 */
package com.jalletec.yueda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalletec.yueda.application.MyApplication;
import com.jalletec.yueda.application.MyApplicationBootTest;
import com.jalletec.yueda.testing.Biz;
import com.jalletec.yueda.ui.home.HomeActivity;
import com.jalletec.yueda.ui.user.LoginActivity;
import com.jalletec.yueda.ui.user.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.biz.BizServer;
import standin.paas.PaasStandin;

/**
 * The app from its launcher, with the business and PaaS stand-ins running: splash, login with the seeded
 * user, then home's three tabs; prints what each screen shows. Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplicationBootTest.WithLicenceStandin.class)
public class StartApp {
    /**
     * Started before and stopped after each test method, so no server outlives a test.
     */
    private BizServer server;

    @Before
    public void setUp() throws Exception {
        server = BizServer.start();
    }

    @After
    public void tearDown() {
        // The PaaS server and HTTP_PORT_SERVER were set by the application's onCreate; the static
        // port is put back to 13232 so later tests in the same JVM start from that value.
        server.stop();
        PaasStandin.stop();
        cn.jalletec.paas.Config.HTTP_PORT_SERVER = 13232;
    }

    @Test
    public void launcherLeadsThroughLoginToHomeTabs() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show("splash", splash.getWindow().getDecorView());
        // Passing the intent the splash screen started gives the login screen the same extras the
        // app would send.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next(splash, LoginActivity.class)).setup().get();
        assertTrue(splash.isFinishing());
        show("login", login.getWindow().getDecorView());

        ((TextView) login.findViewById(R.id.login_phone)).setText("13800000001");
        ((TextView) login.findViewById(R.id.login_password)).setText("piano123");
        // The login request answers asynchronously; Biz.await runs the main looper for up to 10 s
        // until the login screen finishes, and the stored user's real name is checked after that.
        login.findViewById(R.id.btn_login).performClick();
        Biz.await(login::isFinishing);
        assertEquals("Wang Xiaoming", MyApplication.getInstance().getUserInfo().getRealname());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next(login, HomeActivity.class)).setup().get();

        ViewPager pager = home.findViewById(R.id.act_home_viewpager);
        // tabs, expect and the pager index pair up by position: clicking nav_signup (i = 1) must
        // make item 1 current, and page 1 must show "Spring Piano Cup".
        int[] tabs = {R.id.nav_find, R.id.nav_signup, R.id.nav_me};
        String[] expect = {"Canon", "Spring Piano Cup", "Wang Xiaoming"};
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            final View page = pager.getChildAt(i);
            final String text = expect[i];
            // Waiting on the page's texts gives content loaded from the server time to arrive
            // before the current item is checked.
            Biz.await(() -> texts(page).contains(text));
            assertEquals(i, pager.getCurrentItem());
            show("home tab " + i, page);
        }
    }

    /**
     * getNextStartedActivity hands back the next recorded intent; if nothing was started it is
     * null, and the test fails on getComponent.
     */
    private static Intent next(Activity from, Class<?> to) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void show(String screen, View root) {
        System.out.println("[" + screen + "] " + texts(root));
    }

    /** The texts of the shown TextViews under root, in layout order. */
    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        // A view that is not VISIBLE yields an empty list and its children are never visited, so a
        // GONE layout holding a filled TextView adds nothing.
        if (root.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Empty TextViews are skipped; a parent's text comes before its children's, giving
        // depth-first layout order.
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }
}
