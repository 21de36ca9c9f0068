// Stand-in for RangeSeekBar (com.github.Jay-Goo:RangeSeekBar), which no registry serves: a single
// thumb seek bar that keeps its range and value, draws track and thumb, moves the thumb by touch
// and tells its OnRangeChangedListener of every change (isFromUser false for setProgress).
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps one value clamped to min..max and draws one thumb, whereas the library can also run in
 * range mode with two thumbs; onRangeChanged gets that value as leftValue and max as rightValue,
 * and isLeft is always true.
 */
public class RangeSeekBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final boolean vertical;
    private float min = 0f, max = 100f, minInterval, value;
    private OnRangeChangedListener listener;

    /**
     * The layout attributes reach only View here, so colours and mode are fixed in code, whereas
     * the library reads its own attributes for them.
     */
    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, false);
    }

    RangeSeekBar(Context context, AttributeSet attrs, boolean vertical) {
        super(context, attrs);
        this.vertical = vertical;
    }

    public void setRange(float min, float max, float minInterval) {
        this.min = min;
        this.max = max;
        // minInterval is only stored and handed back by getMinInterval; nothing here applies it,
        // while the library uses it as the least gap between its two thumbs.
        this.minInterval = minInterval;
        value = Math.max(min, Math.min(max, value));
        invalidate();
    }

    public float getMinInterval() {
        return minInterval;
    }

    public void setProgress(float value) {
        setValue(value, false);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    private void setValue(float newValue, boolean fromUser) {
        value = Math.max(min, Math.min(max, newValue));
        if (listener != null) listener.onRangeChanged(this, value, max, fromUser);
        invalidate();
    }

    /** Where the thumb sits along the bar, 0 at min (left, or bottom when vertical) to 1 at max. */
    private float fraction() {
        return max > min ? (value - min) / (max - min) : 0f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float radius = thumbRadius();
        float f = vertical ? 1f - (event.getY() - radius) / (getHeight() - 2 * radius)
                : (event.getX() - radius) / (getWidth() - 2 * radius);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this, true);
                // fall through
            case MotionEvent.ACTION_MOVE:
                setValue(min + Math.max(0f, Math.min(1f, f)) * (max - min), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onStopTrackingTouch(this, true);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private float thumbRadius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = thumbRadius();
        float length = (vertical ? getHeight() : getWidth()) - 2 * radius;
        float cross = (vertical ? getWidth() : getHeight()) / 2f;
        float at = radius + (vertical ? 1f - fraction() : fraction()) * length;
        paint.setStrokeWidth(radius / 3);
        paint.setColor(0xFFD7D7D7);
        if (vertical) canvas.drawLine(cross, radius, cross, radius + length, paint);
        else canvas.drawLine(radius, cross, radius + length, cross, paint);
        paint.setColor(0xFF4BD962);
        if (vertical) canvas.drawLine(cross, at, cross, radius + length, paint);
        else canvas.drawLine(radius, cross, at, cross, paint);
        if (vertical) canvas.drawCircle(cross, at, radius, paint);
        else canvas.drawCircle(at, cross, radius, paint);
    }
}
