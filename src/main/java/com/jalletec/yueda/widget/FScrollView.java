/*
 * NestedScrollView that leaves mostly horizontal drags to its children (banner, horizontal lists).
 */
package com.jalletec.yueda.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class FScrollView extends NestedScrollView {

    /**
     * Touch-down coordinates, kept between events so that each move can be compared against them.
     */
    private float downX;
    private float downY;

    public FScrollView(Context context) {
        super(context);
    }

    public FScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // DOWN always falls through to super, so the scroll view still sees the start of
                // the gesture.
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // When horizontal travel is greater than vertical, for example dx 30 against dy
                // 10, the scroll view does not intercept and the child keeps the drag; ties go to
                // super.
                if (Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
