package com.jalletec.yueda.testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import org.robolectric.shadows.ShadowDialog;

/** Clicks in screen tests under Robolectric, each followed by running the main looper. */
public final class Screens {
    private Screens() {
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
}
