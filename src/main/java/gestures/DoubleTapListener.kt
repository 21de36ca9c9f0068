/*
 * Adapts a Kotlin lambda to GestureDetector's double-tap callback interface.
 */
package gestures

import android.view.GestureDetector
import android.view.MotionEvent

/** Runs [onDoubleTap] on a double tap; single taps and the tap's events are left to the view. */
class DoubleTapListener(private val onDoubleTap: () -> Unit) : GestureDetector.OnDoubleTapListener {
    override fun onSingleTapConfirmed(e: MotionEvent) = false
    override fun onDoubleTap(e: MotionEvent): Boolean {
        onDoubleTap()
        // True reports the double tap as consumed by this listener.
        return true
    }
    override fun onDoubleTapEvent(e: MotionEvent) = false
}
