/*
 * Extends the library's TouchImageView. A GestureDetector built in the constructor sees every
 * touch through dispatchTouchEvent before the superclass does, turning double taps into a posted
 * DoubleTapZoom and passing taps on to the optional listener. The size getters combine the
 * drawable's intrinsic size with the current image matrix.
 */
package com.telvotro.mobile.views;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.ortiz.touchview.OnTouchImageViewListener;
import com.ortiz.touchview.TouchImageView;

/**
 * The camera control's image view: a TouchImageView that zooms to doubleTapScale on a double tap
 * (and back to 1x on the next), telling the double-tap listener, and reports the shown image's size.
 */
public class TelvotroTouchImageView extends TouchImageView {
    /** Told when a touch moves or zooms the image, so that the focus cursor can follow. */
    public interface OnTouchFocusListener extends OnTouchImageViewListener {
        void onTouchFocus();

        /**
         * With this default, implementers only write onTouchFocus, and every move the library
         * reports reaches it.
         */
        @Override
        default void onMove() {
            onTouchFocus();
        }
    }

    /**
     * Used only when the image is not already zoomed.
     */
    private float doubleTapScale = 3f;
    private GestureDetector.OnDoubleTapListener doubleTapListener;
    private final GestureDetector gestureDetector;

    public TelvotroTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The listener hears the tap before the zoom is posted; its return value is
                // ignored.
                if (doubleTapListener != null) doubleTapListener.onDoubleTap(e);
                // The focus becomes a fraction of the view: a tap at (540, 960) in a 1080x1920
                // view gives (0.5, 0.5). Math.max(1, …) keeps a view not yet laid out, with size
                // 0, from dividing by zero.
                post(new DoubleTapZoom(isZoomed() ? 1f : doubleTapScale,
                        new PointF(e.getX() / Math.max(1, getWidth()), e.getY() / Math.max(1, getHeight())), 500));
                // Returning true tells the detector the double tap was handled.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Without a listener, single taps report false.
                return doubleTapListener != null && doubleTapListener.onSingleTapConfirmed(e);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The detector's return value is ignored, so every event also reaches TouchImageView's own
        // handling.
        gestureDetector.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    public void setDoubleTapScale(float scale) {
        doubleTapScale = scale;
    }

    public float getDoubleTapScale() {
        return doubleTapScale;
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        doubleTapListener = listener;
    }

    public int drawableWidth(Drawable drawable) {
        // A missing drawable counts as size 0, so getImageWidth and getImageHeight then return 0.
        return drawable == null ? 0 : drawable.getIntrinsicWidth();
    }

    public int drawableHeight(Drawable drawable) {
        return drawable == null ? 0 : drawable.getIntrinsicHeight();
    }

    /** Width of the image as shown (drawable width times the image matrix's scale). */
    public float getImageWidth() {
        float[] m = new float[9];
        getImageMatrix().getValues(m);
        // m[0] is the matrix's x scale; an 800-pixel-wide drawable at scale 1.35 shows 1080 pixels
        // wide. Rotation and skew are not taken into account.
        return drawableWidth(getDrawable()) * m[0];
    }

    public float getImageHeight() {
        float[] m = new float[9];
        getImageMatrix().getValues(m);
        // m[4] is the matrix's y scale.
        return drawableHeight(getDrawable()) * m[4];
    }

    /** Zooms to scale around focus (fractions of the view); it jumps there at once, duration is not animated. */
    public class DoubleTapZoom implements Runnable {
        private final float scale;
        private final PointF focus;

        public DoubleTapZoom(float scale, PointF focus, int duration) {
            this.scale = scale;
            this.focus = focus;
        }

        @Override
        public void run() {
            // setZoom takes the focus as fractions of the view, matching how onDoubleTap built it.
            setZoom(scale, focus.x, focus.y);
        }
    }
}
