package com.jalletec.yueda.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.jalletec.yueda.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DialogUtilsTest {

    @Test
    public void deleteDialogCancelClosesItAndOnlyConfirmReachesTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] clicks = {0};
        DeleteDialog dialog = DialogUtils.showDeleteDialog(activity, "确定?", "取消", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks[0]++;
            }
        }, 0.3);
        dialog.show();
        dialog.findViewById(R.id.iknow_alert_dialog_button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(0, clicks[0]);

        dialog.show();
        dialog.findViewById(R.id.iknow_alert_dialog_button2).performClick();
        assertEquals(1, clicks[0]);
        assertTrue(dialog.isShowing());
    }
}
