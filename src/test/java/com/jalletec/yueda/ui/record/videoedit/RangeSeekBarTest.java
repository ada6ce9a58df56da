package com.jalletec.yueda.ui.record.videoedit;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RangeSeekBarTest {
    private long min;
    private long max;
    private int action;
    private boolean isMin;

    private void drag(RangeSeekBar bar, float from, float to) {
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, 30, 0));
        bar.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, to, 30, 0));
        bar.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, to, 30, 0));
    }

    @Test
    public void draggingThumbsReportsTheRangeAndKeepsTheMinimumCut() {
        // 1000 px wide at density 1: 10 px thumbs, so the range spans x 10..990 for 0..60 s.
        RangeSeekBar bar = new RangeSeekBar(RuntimeEnvironment.getApplication(), 0L, 60000L);
        bar.setSelectedMinValue(0L);
        bar.setSelectedMaxValue(60000L);
        bar.setMin_cut_time(10000L);
        bar.setNotifyWhileDragging(true);
        bar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar b, long minValue, long maxValue, int a, boolean m,
                                                    RangeSeekBar.Thumb pressedThumb) {
                min = minValue;
                max = maxValue;
                action = a;
                isMin = m;
            }
        });
        bar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0);
        bar.layout(0, 0, 1000, bar.getMeasuredHeight());

        drag(bar, 5, 495);
        assertEquals(MotionEvent.ACTION_UP, action);
        assertEquals(true, isMin);
        assertEquals(30000L, min);
        assertEquals(60000L, max);

        drag(bar, 995, 0);
        assertEquals(false, isMin);
        assertEquals(40000L, max);
        assertEquals(40000L, bar.getSelectedMaxValue());
    }
}
