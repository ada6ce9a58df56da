/*
 * Checks that ViewUtils.setGone and setInVisible set a view's visibility, starting each view from
 * a visibility other than the one expected.
 */
package com.jalletec.yueda.utils;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewUtilsTest {

    /**
     * Starts the view from a chosen visibility, so a test shows that the helper changes it rather
     * than finding it already set.
     */
    private static View viewIn(int visibility) {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setVisibility(visibility);
        return view;
    }

    @Test
    public void setGoneHidesAnInvisibleView() {
        View view = viewIn(View.INVISIBLE);
        ViewUtils.setGone(view);
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void setInVisibleGivesAGoneViewItsSpaceBack() {
        View view = viewIn(View.GONE);
        ViewUtils.setInVisible(view);
        assertEquals(View.INVISIBLE, view.getVisibility());
    }
}
