/*
 * On/off switch drawn as a rounded track with a round knob; a tap flips it and tells the listener.
 */
package com.jalletec.yueda.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ToggleButton extends View {

    /**
     * Called only for taps; setToggleOn and setToggleOff change the state without calling it.
     */
    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    /**
     * Starts off, and is read by onDraw and changed by the click listener and the two setters.
     */
    private boolean toggleOn;
    private OnToggleChanged listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flip and redraw first, then notify, so the listener always receives the new
                // state.
                toggleOn = !toggleOn;
                invalidate();
                if (listener != null) {
                    listener.onToggle(toggleOn);
                }
            }
        });
    }

    public void setToggleOn() {
        toggleOn = true;
        invalidate();
    }

    public void setToggleOff() {
        toggleOn = false;
        invalidate();
    }

    public void setOnToggleChanged(OnToggleChanged onToggleChanged) {
        listener = onToggleChanged;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For a 100x40 view the radius is 20, so the track is a pill shape and the knob centre
        // sits at x 20 when off and x 80 when on.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(toggleOn ? Color.parseColor("#4EBB7F") : Color.parseColor("#DADBDA"));
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(Color.WHITE);
        float cx = toggleOn ? getWidth() - radius : radius;
        // Radius minus 2 leaves a 2px ring of track colour around the knob.
        canvas.drawCircle(cx, radius, radius - 2, paint);
    }
}
