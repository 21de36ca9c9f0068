/*
 * Does nothing while touchController is null.
 */
package tasks

import com.telvotro.mobile.flex.cameracontrol.CameraControlActivity

/**
 * Posted after a frame rotated by [steps] quarter turns is shown: the touch cursor maps taps with the
 * same rotation and is moved to where its point now lies.
 */
class CameraRotationRunnable(private val activity: CameraControlActivity, private val steps: Int) : Runnable {
    override fun run() {
        activity.touchController?.let {
            it.mRotation = steps
            // The rotation is stored first, so the recomputed cursor position already uses it.
            it.updateCursorPosition()
        }
    }
}
