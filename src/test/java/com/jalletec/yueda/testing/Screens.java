package com.jalletec.yueda.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.jalletec.yueda.application.MyApplication;
import com.jalletec.yueda.ui.user.UserInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** Steps of screen tests under Robolectric: sign a seeded user in, click, wait for Rx results. */
public final class Screens {
    private Screens() {
    }

    public static void signIn(String id, String token) {
        UserInfo user = new UserInfo();
        user.setId(id);
        user.setToken(token);
        MyApplication.doLogin(RuntimeEnvironment.getApplication(), user);
    }

    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a view of the dialog shown last. */
    public static void clickInDialog(int id) {
        click(ShadowDialog.getLatestDialog().findViewById(id));
    }

    /** Clicks the OK button of the AlertDialog (or DatePickerDialog) shown last. */
    public static void confirmAlert() {
        click(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Idles the main looper until done holds, for up to five seconds. */
    public static void until(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
        }
        throw new AssertionError("timed out");
    }

    public static boolean showing(Class<? extends Dialog> type) {
        Dialog d = ShadowDialog.getLatestDialog();
        return type.isInstance(d) && d.isShowing();
    }
}
