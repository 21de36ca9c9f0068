/*
 * Maps single taps on a zoomable camera image to pixel coordinates of the underlying drawable,
 * reports them through CursorListener, and draws a cursor marker over the tapped spot. The tap
 * handler finds the on-screen rectangle where the image is drawn and scales the tap into the
 * visible part of the drawable, which is the zoomed region when zoomed. It then applies the
 * rotation mapping chosen by mRotation and rounds the result to a Point. That point is kept in
 * mLastPoint so updateCursorPosition can run the mapping backwards and move or hide the same
 * cursor view.
 */
package app.cameracontrol

import android.graphics.Point
import android.graphics.RectF
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.R
import com.telvotro.mobile.views.TelvotroTouchImageView
import app.flex.FlexDevice
import kotlin.math.roundToInt

class CameraCursorController(
    val listener: CursorListener,
    val mTouchImageView: TelvotroTouchImageView,
    val mContainer: ViewGroup
) {
    interface CursorListener {
        fun onPointSelected(p: Point)
    }

    var mCursorView: ImageView? = null
    /**
     * Delivers confirmed single taps to TapListener; it acts only on events that are passed to its
     * onTouchEvent.
     */
    val mGestureDetector = GestureDetector(mTouchImageView.context, TapListener())
    /**
     * Selects the mapping between drawable and reported coordinates: 1, 2 and 3 have their own
     * cases, and every other value, 0 included, flips the Y axis.
     */
    var mRotation: Int = 0
    /**
     * Last reported point in rotated drawable coordinates; it is null until the first tap inside
     * the image, and while it is null updateCursorPosition does nothing.
     */
    var mLastPoint: Point? = null

    /**
     * Returns the current device as a FlexDevice, or null when it is of another type.
     */
    fun getViewModel() = Telvotro.Instance.currentDevice as? FlexDevice

    inner class TapListener : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
            // Half of the free space around the image on each axis, clamped at 0 when the image is
            // larger than the view. Example: a view 1000 wide with an image 800 wide gives 100, so
            // the image spans x 100..900.
            val imageWidthCarryOver =
                ((mTouchImageView.width - mTouchImageView.imageWidth) / 2.0f).coerceAtLeast(0.0f)
            val imageHeightCarryOver =
                ((mTouchImageView.height - mTouchImageView.imageHeight) / 2.0f).coerceAtLeast(0.0f)
            val rectf = RectF(
                imageWidthCarryOver,
                imageHeightCarryOver,
                ((mTouchImageView.width + mTouchImageView.imageWidth) / 2.0f)
                    .coerceAtMost(mTouchImageView.width.toFloat()),
                ((mTouchImageView.height + mTouchImageView.imageHeight) / 2.0f)
                    .coerceAtMost(mTouchImageView.height.toFloat())
            )
            // Taps outside the drawn image are not consumed (false), and no point is reported.
            if (event.x in rectf.left..rectf.right && event.y in rectf.top..rectf.bottom) {
                val drawableWidth: Int = mTouchImageView.drawableWidth(mTouchImageView.drawable)
                val drawableHeight: Int = mTouchImageView.drawableHeight(mTouchImageView.drawable)

                // zoomedRect is scaled by the drawable size, so its edges act as fractions; the
                // result is the part of the drawable currently visible, in drawable pixels.
                val drawableRect: RectF = if (mTouchImageView.isZoomed) {
                    with(mTouchImageView.zoomedRect) {
                        RectF(
                            left * drawableWidth,
                            top * drawableHeight,
                            right * drawableWidth,
                            bottom * drawableHeight
                        )
                    }
                } else {
                    RectF(0.0f, 0.0f, drawableWidth.toFloat(), drawableHeight.toFloat())
                }

                // tap position in drawable coordinates
                val finalX =
                    (event.x - rectf.left) / rectf.width() * drawableRect.width() + drawableRect.left
                // Same scaling as for X. Example on X: image drawn at 100..900, unzoomed drawable
                // 4000 wide, tap at x 500 gives (500-100)/800*4000 + 0 = 2000.
                val finalY =
                    (event.y - rectf.top) / rectf.height() * drawableRect.height() + drawableRect.top

                // Example with rotation 0 and drawable height 3000: finalY 500 becomes 2500, so Y
                // counts from the bottom edge. Rotation 1 swaps the axes, 2 mirrors X, and 3 swaps
                // and mirrors both.
                val (finalXWithRotate, finalYWithRotate) = when (mRotation) {
                    1 -> finalY to finalX
                    2 -> drawableWidth - finalX to finalY
                    3 -> drawableHeight - finalY to drawableWidth - finalX
                    else -> finalX to drawableHeight - finalY
                }
                Point(finalXWithRotate.roundToInt(), finalYWithRotate.roundToInt())
                    .let {
                        // Stored before the listener is notified so that updateCursorPosition can
                        // place the cursor for this point later.
                        mLastPoint = it
                        listener.onPointSelected(it)
                    }

                // Event coordinates are relative to the touch view; adding its left and top, which
                // are relative to its parent, gives parent coordinates.
                val relativeX = event.x + mTouchImageView.left
                val relativeY = event.y + mTouchImageView.top

                // The cursor view is created once and added to mContainer, then reused by later
                // taps and by updateCursorPosition.
                if (mCursorView == null) {
                    mCursorView = ImageView(mContainer.context)
                    mCursorView!!.setImageResource(R.drawable.ic_cursor_white)
                    mContainer.addView(mCursorView)
                }
                mCursorView!!.visibility = View.VISIBLE
                // Subtracting half the cursor size centers the marker on the tap.
                mCursorView!!.x = relativeX - mCursorView!!.width / 2
                mCursorView!!.y = relativeY - mCursorView!!.height / 2

                return true
            }
            return false
        }
    }

    /**
     * Places the cursor where mLastPoint now appears on screen by running the tap mapping
     * backwards: it undoes the rotation, maps drawable pixels out of the visible region, then into
     * the drawn image rectangle.
     */
    fun updateCursorPosition() {
        mLastPoint?.also {
            val drawableWidth: Int = mTouchImageView.drawableWidth(mTouchImageView.drawable)
            val drawableHeight: Int = mTouchImageView.drawableHeight(mTouchImageView.drawable)
            // Inverse of the rotation mapping in the tap handler; for rotation 3, a point stored
            // as (H - y, W - x) gives back (x, y).
            val (mX, mY) = when (mRotation) {
                1 -> it.y to it.x
                2 -> drawableWidth - it.x to it.y
                3 -> drawableWidth - it.y to drawableHeight - it.x
                else -> it.x to drawableHeight - it.y
            }

            val imgRect = if (mTouchImageView.isZoomed) {
                with(mTouchImageView.zoomedRect) {
                    RectF(
                        left * drawableWidth,
                        top * drawableHeight,
                        right * drawableWidth,
                        bottom * drawableHeight
                    )
                }
            } else {
                RectF(0.0f, 0.0f, drawableWidth.toFloat(), drawableHeight.toFloat())
            }

            val imageWidthCarryOver =
                ((mTouchImageView.width - mTouchImageView.imageWidth) / 2.0f).coerceAtLeast(0.0f)
            val imageHeightCarryOver =
                ((mTouchImageView.height - mTouchImageView.imageHeight) / 2.0f).coerceAtLeast(0.0f)
            val rectf = RectF(
                imageWidthCarryOver,
                imageHeightCarryOver,
                ((mTouchImageView.width + mTouchImageView.imageWidth) / 2.0f)
                    .coerceAtMost(mTouchImageView.width.toFloat()),
                ((mTouchImageView.height + mTouchImageView.imageHeight) / 2.0f)
                    .coerceAtMost(mTouchImageView.height.toFloat())
            )
            val left = rectf.left
            // Inverse of the tap scaling: with the visible region 0..4000 and the image drawn at
            // 100..900, drawable x 2000 maps back to view x 500.
            val relativeX = (mX - imgRect.left) / imgRect.width() * rectf.width() + left
            val top = rectf.top
            val relativeY = (mY - imgRect.top) / imgRect.height() * rectf.height() + top
            // When mLastPoint was set by the tap handler, mCursorView exists here, because the
            // same call creates it.
            val finalX = relativeX + mTouchImageView.left - mCursorView!!.width / 2
            val finalY = relativeY + mTouchImageView.top - mCursorView!!.height / 2

            // A point outside the touch view's bounds, for example one panned out of sight while
            // zoomed, hides the cursor instead of moving it.
            if (relativeX < 0
                || relativeX > mTouchImageView.width
                || relativeY < 0
                || relativeY > mTouchImageView.height) {
                mCursorView?.visibility = View.GONE
                return
            }
            mCursorView?.visibility = View.VISIBLE
            mCursorView?.x = finalX
            mCursorView?.y = finalY
        }
    }
}
