/*
 * A custom View with two draggable thumbs that select a range between absoluteMinValuePrim and
 * absoluteMaxValuePrim. Positions are stored as fractions from 0 to 1, turned into values by
 * linear interpolation and into pixels with one thumb width of padding at each side. A down touch
 * picks the nearer thumb, move and up events drag it while keeping minGapNormalized between the
 * two, and the listener hears about down, up and, if notifyWhileDragging is set, every move.
 */
package com.jalletec.yueda.ui.record.videoedit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * 视频裁剪的双滑块选择条，取值单位毫秒
 */
public class RangeSeekBar extends View {
    /**
     * Range bounds; every selected value lies between them.
     */
    private final long absoluteMinValuePrim;
    private final long absoluteMaxValuePrim;
    /**
     * Selected positions as fractions of the range; normalizedMinValue never exceeds
     * normalizedMaxValue.
     */
    private double normalizedMinValue = 0d;
    private double normalizedMaxValue = 1d;
    /**
     * Smallest allowed distance between the thumbs, as a fraction of the range.
     */
    private double minGapNormalized = 0d;
    private final int thumbWidth;
    private final int barHeight;
    private final int lineWidth;
    private final Paint shadowPaint = new Paint();
    private final Paint linePaint = new Paint();
    private final Paint thumbPaint = new Paint();
    /**
     * Thumb grabbed at the last down event, or null when none is being dragged.
     */
    private Thumb pressedThumb;
    private boolean notifyWhileDragging;
    private OnRangeSeekBarChangeListener listener;

    public enum Thumb {
        MIN, MAX
    }

    public interface OnRangeSeekBarChangeListener {
        void onRangeSeekBarValuesChanged(RangeSeekBar bar, long minValue, long maxValue, int action, boolean isMin,
                                         Thumb pressedThumb);
    }

    public RangeSeekBar(Context context, long absoluteMinValuePrim, long absoluteMaxValuePrim) {
        super(context);
        this.absoluteMinValuePrim = absoluteMinValuePrim;
        this.absoluteMaxValuePrim = absoluteMaxValuePrim;
        thumbWidth = UIUtil.dip2px(context, 10);
        barHeight = UIUtil.dip2px(context, 60);
        lineWidth = UIUtil.dip2px(context, 2);
        shadowPaint.setColor(0x99000000);
        linePaint.setColor(0xFFFFFFFF);
        thumbPaint.setColor(0xFFFFC107);
        setFocusable(true);
    }

    public void setMin_cut_time(long min_cut_time) {
        // Converted relative to the minimum, so it becomes a fraction of the range; e.g. range
        // 0..20000 with min_cut_time 3000 gives 0.15. Only later drags use it; the current
        // selection is not re-checked.
        minGapNormalized = valueToNormalized(absoluteMinValuePrim + min_cut_time);
    }

    public void setNotifyWhileDragging(boolean flag) {
        notifyWhileDragging = flag;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public long getSelectedMinValue() {
        return normalizedToValue(normalizedMinValue);
    }

    public long getSelectedMaxValue() {
        return normalizedToValue(normalizedMaxValue);
    }

    public void setSelectedMinValue(long value) {
        // Clamped between 0 and the current max, so when moving the whole range upwards set the
        // max first.
        normalizedMinValue = Math.max(0d, Math.min(valueToNormalized(value), normalizedMaxValue));
        invalidate();
    }

    public void setSelectedMaxValue(long value) {
        // Clamped between the current min and 1; neither setter enforces minGapNormalized.
        normalizedMaxValue = Math.max(normalizedMinValue, Math.min(valueToNormalized(value), 1d));
        invalidate();
    }

    private long normalizedToValue(double normalized) {
        // Example: range 0..20000 and 0.15 give 3000; rounding removes floating-point error.
        return Math.round(absoluteMinValuePrim + normalized * (absoluteMaxValuePrim - absoluteMinValuePrim));
    }

    private double valueToNormalized(long value) {
        // An empty range maps every value to 0, avoiding division by zero.
        if (absoluteMaxValuePrim == absoluteMinValuePrim) {
            return 0d;
        }
        return (value - absoluteMinValuePrim) / (double) (absoluteMaxValuePrim - absoluteMinValuePrim);
    }

    /** 左右各留一个滑块宽度 */
    private float normalizedToScreen(double normalized) {
        // With width 300 px and thumbWidth 20, 0 maps to 20 and 1 to 280, leaving room for a thumb
        // outside each end.
        return (float) (thumbWidth + normalized * (getWidth() - 2 * thumbWidth));
    }

    private double screenToNormalized(float screenX) {
        int range = getWidth() - 2 * thumbWidth;
        // Before layout the width can be too small, so 0 is returned instead of dividing by a
        // non-positive range.
        if (range <= 0) {
            return 0d;
        }
        // Clamping makes touches past either end stick to 0 or 1.
        return Math.max(0d, Math.min(1d, (screenX - thumbWidth) / range));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes whatever width the parent offers and a fixed height of 60 dp.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), barHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float minX = normalizedToScreen(normalizedMinValue);
        float maxX = normalizedToScreen(normalizedMaxValue);
        int h = getHeight();
        // Outside the selection is shaded, thin lines edge its top and bottom, and the thumbs sit
        // just outside it: the min thumb left of minX, the max thumb right of maxX.
        canvas.drawRect(0, 0, minX, h, shadowPaint);
        canvas.drawRect(maxX, 0, getWidth(), h, shadowPaint);
        canvas.drawRect(minX, 0, maxX, lineWidth, linePaint);
        canvas.drawRect(minX, h - lineWidth, maxX, h, linePaint);
        canvas.drawRect(minX - thumbWidth, 0, minX, h, thumbPaint);
        canvas.drawRect(maxX, 0, maxX + thumbWidth, h, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressedThumb = evalPressedThumb(event.getX());
                // A touch away from both thumbs is left to the default View handling.
                if (pressedThumb == null) {
                    return super.onTouchEvent(event);
                }
                setPressed(true);
                ViewParent parent = getParent();
                if (parent != null) {
                    // Stops a scrolling parent from taking over the drag.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                trackTouchEvent(event);
                notifyListener(MotionEvent.ACTION_DOWN);
                break;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != null) {
                    trackTouchEvent(event);
                    if (notifyWhileDragging) {
                        notifyListener(MotionEvent.ACTION_MOVE);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pressedThumb != null) {
                    trackTouchEvent(event);
                    setPressed(false);
                    notifyListener(MotionEvent.ACTION_UP);
                    // Cleared only after notifying, so the listener still sees which thumb was
                    // released.
                    pressedThumb = null;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel ends the drag without calling the listener.
                setPressed(false);
                pressedThumb = null;
                break;
        }
        // Redraws after every event and consumes it, including actions not handled above.
        invalidate();
        return true;
    }

    private void notifyListener(int action) {
        if (listener != null) {
            listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue(), action,
                    pressedThumb == Thumb.MIN, pressedThumb);
        }
    }

    /** 滑块在选区外侧：左滑块在最小值左边，右滑块在最大值右边 */
    private Thumb evalPressedThumb(float touchX) {
        // Thumb centres lie half a thumb outside the selection edges, matching onDraw.
        float minCenter = normalizedToScreen(normalizedMinValue) - thumbWidth / 2f;
        float maxCenter = normalizedToScreen(normalizedMaxValue) + thumbWidth / 2f;
        float minDistance = Math.abs(touchX - minCenter);
        float maxDistance = Math.abs(touchX - maxCenter);
        // A touch within 1.5 thumb widths of a centre counts; when both qualify the nearer wins
        // and ties go to MIN. Example: thumbWidth 20, min centre 10, max centre 290, touch at 35
        // gives MIN, distance 25 within 30.
        float tolerance = thumbWidth * 1.5f;
        if (minDistance <= tolerance && minDistance <= maxDistance) {
            return Thumb.MIN;
        } else if (maxDistance <= tolerance) {
            return Thumb.MAX;
        }
        return null;
    }

    private void trackTouchEvent(MotionEvent event) {
        if (pressedThumb == Thumb.MIN) {
            // The touch marks the thumb centre, so half a thumb width is added to reach the
            // selection edge; min stays between 0 and max minus the gap.
            double value = screenToNormalized(event.getX() + thumbWidth / 2f);
            normalizedMinValue = Math.max(0d, Math.min(value, normalizedMaxValue - minGapNormalized));
        } else {
            // Mirror of the min case: half a thumb is subtracted and max stays between min plus
            // the gap and 1.
            double value = screenToNormalized(event.getX() - thumbWidth / 2f);
            normalizedMaxValue = Math.min(1d, Math.max(value, normalizedMinValue + minGapNormalized));
        }
    }
}
