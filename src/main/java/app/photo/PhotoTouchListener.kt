/*
 * Checks the zoom on every touch event, so once the photo is zoomed out, swiping goes back to the
 * parent.
 */
package app.photo

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.ortiz.touchview.TouchImageView

/** Keeps the pager from taking the touch while the photo is zoomed, so a zoomed photo pans. */
class PhotoTouchListener(private val imageView: TouchImageView, private val parent: ViewGroup) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        parent.requestDisallowInterceptTouchEvent(imageView.isZoomed)
        // Returning false leaves the event to the image view's own zoom and pan.
        return false
    }
}
