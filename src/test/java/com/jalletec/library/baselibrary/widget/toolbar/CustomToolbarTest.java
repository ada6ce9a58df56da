package com.jalletec.library.baselibrary.widget.toolbar;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.jalletec.yueda.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomToolbarTest {

    @Test
    public void backFinishesTheActivityUnlessGivenAListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomToolbar toolbar = new CustomToolbar(activity);
        final AtomicBoolean clicked = new AtomicBoolean();
        toolbar.setToolbarBackOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked.set(true);
            }
        });
        toolbar.findViewById(R.id.toolbar_back).performClick();
        assertTrue(clicked.get());
        assertFalse(activity.isFinishing());

        CustomToolbar plain = new CustomToolbar(activity);
        plain.findViewById(R.id.toolbar_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void confirmCallsItsListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomToolbar toolbar = new CustomToolbar(activity);
        final AtomicBoolean clicked = new AtomicBoolean();
        toolbar.setToolbarConfirmOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked.set(true);
            }
        });
        toolbar.findViewById(R.id.toolbar_confirm).performClick();
        assertTrue(clicked.get());
    }
}
