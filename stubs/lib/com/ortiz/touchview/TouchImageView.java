// Stand-in for TouchImageView (com.github.MikeOrtiz:TouchImageView), which no registry serves: an
// ImageView showing its drawable fit-centred, zoomed by pinching (1x to 3x) and panned by dragging
// while zoomed; a listener set with setOnTouchListener still gets every touch, as in the library.
package com.ortiz.touchview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class TouchImageView extends ImageView {
    private static final float MAX_ZOOM = 3f;
    private final Matrix zoom = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float currentZoom = 1f;
    private float lastX, lastY;
    private OnTouchListener userTouchListener;
    private OnTouchImageViewListener touchImageViewListener;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float target = Math.max(1f, Math.min(MAX_ZOOM, currentZoom * detector.getScaleFactor()));
                zoom.postScale(target / currentZoom, target / currentZoom, detector.getFocusX(), detector.getFocusY());
                currentZoom = target;
                applyMatrix();
                return true;
            }
        });
        // Only pinching and dragging are handled. The library also zooms on a double tap and keeps
        // the image moving after a fling, which this stub does not do.
        super.setOnTouchListener((view, event) -> {
            scaleDetector.onTouchEvent(event);
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress() && isZoomed()) {
                zoom.postTranslate(event.getX() - lastX, event.getY() - lastY);
                applyMatrix();
            }
            lastX = event.getX();
            lastY = event.getY();
            if (userTouchListener != null) userTouchListener.onTouch(view, event);
            if (touchImageViewListener != null) touchImageViewListener.onMove();
            return true;
        });
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        userTouchListener = listener;
    }

    public void setOnTouchImageViewListener(OnTouchImageViewListener listener) {
        touchImageViewListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetZoom();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resetZoom();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyMatrix();
    }

    public boolean isZoomed() {
        return currentZoom != 1f;
    }

    /** Zooms to scale (1x to 3x) around the point at fractions (focusX, focusY) of the view, as the library's setZoom. */
    public void setZoom(float scale, float focusX, float focusY) {
        float target = Math.max(1f, Math.min(MAX_ZOOM, scale));
        zoom.reset();
        zoom.postScale(target, target, getWidth() * focusX, getHeight() * focusY);
        currentZoom = target;
        applyMatrix();
    }

    private void resetZoom() {
        if (zoom == null) return; // called from ImageView's constructor, before the fields exist
        zoom.reset();
        currentZoom = 1f;
        applyMatrix();
    }

    /** The visible part of the drawable, in fractions (0..1) of its width and height. */
    public RectF getZoomedRect() {
        Drawable d = getDrawable();
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        Matrix inverse = new Matrix();
        if (d == null || !getImageMatrix().invert(inverse)) return new RectF(0, 0, 1, 1);
        inverse.mapRect(rect);
        return new RectF(Math.max(0, rect.left / d.getIntrinsicWidth()), Math.max(0, rect.top / d.getIntrinsicHeight()),
                Math.min(1, rect.right / d.getIntrinsicWidth()), Math.min(1, rect.bottom / d.getIntrinsicHeight()));
    }

    /** Fit-centre times the zoom, moved so that the image keeps covering the view (or stays centred). */
    private void applyMatrix() {
        Drawable d = getDrawable();
        if (zoom == null || d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) return;
        RectF bounds = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        Matrix image = new Matrix();
        image.setRectToRect(bounds, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        image.postConcat(zoom);
        image.mapRect(bounds);
        float dx = bounds.width() <= getWidth() ? (getWidth() - bounds.width()) / 2 - bounds.left
                : Math.max(Math.min(0, -bounds.left), getWidth() - bounds.right);
        float dy = bounds.height() <= getHeight() ? (getHeight() - bounds.height()) / 2 - bounds.top
                : Math.max(Math.min(0, -bounds.top), getHeight() - bounds.bottom);
        zoom.postTranslate(dx, dy);
        image.postTranslate(dx, dy);
        setImageMatrix(image);
    }
}
