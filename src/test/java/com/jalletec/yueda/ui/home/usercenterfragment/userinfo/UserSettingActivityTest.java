/*
 * Exercises UserSettingActivity's logout, version check, cache clearing and mobile-data upload
 * toggle under Robolectric, with a BizServer started and a user signed in before each test and a
 * settings activity built from that state. Every confirmation is answered through
 * Screens.clickInDialog with the same button id, and results are read from started intents,
 * toasts, stored preferences, the application's user info and the file system.
 */
package com.jalletec.yueda.ui.home.usercenterfragment.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.jalletec.yueda.R;
import com.jalletec.yueda.application.MyApplication;
import com.jalletec.yueda.testing.Biz;
import com.jalletec.yueda.testing.Screens;
import com.jalletec.yueda.ui.user.LoginActivity;
import com.jalletec.yueda.utils.DeleteDialog;
import com.jalletec.yueda.utils.PathUtils;
import com.jalletec.yueda.utils.Preference;
import com.jalletec.yueda.utils.Storage;
import com.jalletec.yueda.ui.user.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import standin.biz.BizServer;

@RunWith(RobolectricTestRunner.class)
public class UserSettingActivityTest {
    private BizServer server;
    /**
     * Built in setUp after sign-in; the version test replaces it with a new instance after
     * changing the server's version.
     */
    private UserSettingActivity settings;

    @Before
    public void setUp() throws Exception {
        server = BizServer.start();
        Biz.signIn(server, "13800000001");
        settings = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void logoutReturnsToLoginAndForgetsTheUser() {
        Screens.click(settings.findViewById(R.id.button_user_logout));
        // The dialog's button is pressed before any result is checked.
        Screens.clickInDialog(R.id.iknow_alert_dialog_button2);
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(settings.isFinishing());
        // Logout must clear both the in-memory user id and the object stored under teacher_info.
        assertNull(MyApplication.getInstance().getUserInfo().getId());
        assertNull(Storage.getObject("teacher_info", UserInfo.class));
    }

    @Test
    public void versionCheckOffersOnlyANewerVersion() {
        Screens.click(settings.findViewById(R.id.relativeLayout_update));
        // With the server's starting version the check ends in a toast and no DeleteDialog is
        // shown.
        Biz.await(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Screens.showing(DeleteDialog.class));

        // Raising the server's version to 2 and rebuilding the activity makes the next check show
        // a DeleteDialog; confirming it starts an ACTION_VIEW intent on the download address.
        server.store().setVersion(2, "1.1");
        settings = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        Screens.click(settings.findViewById(R.id.relativeLayout_update));
        Biz.await(() -> Screens.showing(DeleteDialog.class));
        Screens.clickInDialog(R.id.iknow_alert_dialog_button2);
        Intent download = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://www.app-host.example/yueda.apk", download.getDataString());
    }

    @Test
    public void clearingTheCacheEmptiesTheAppFolder() throws Exception {
        // A file is placed under PathUtils.getRootPath() so clearing has something to delete;
        // mkdirs covers a root folder that does not yet exist.
        File cached = new File(PathUtils.getRootPath(), "cached.bin");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        Screens.click(settings.findViewById(R.id.relativeLayout_clear));
        Screens.clickInDialog(R.id.iknow_alert_dialog_button2);
        // The size label is checked straight after confirming, without waiting; the toast is
        // awaited before the file's absence is checked.
        assertEquals("0KB", ((TextView) settings.findViewById(R.id.tv_current_number)).getText().toString());
        Biz.await(() -> "缓存清除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cached.exists());
    }

    @Test
    public void uploadOverMobileDataToggleIsSaved() {
        // Each click flips the toggle and stores it under setting_look; the second read defaults
        // to true, so it passes only if false was really stored.
        Screens.click(settings.findViewById(R.id.tb_setting_look1));
        assertTrue(Preference.getBoolPreferences(settings, "setting_look", false));
        Screens.click(settings.findViewById(R.id.tb_setting_look1));
        assertFalse(Preference.getBoolPreferences(settings, "setting_look", true));
    }
}
