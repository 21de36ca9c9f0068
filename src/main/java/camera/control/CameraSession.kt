/*
 * Opens a device camera and connects it to a CameraMotionController, and later tears that setup
 * down. start() builds the controller, opens a camera when the device reports one, starts the
 * controller's motion thread, registers its surface callback and attaches a CameraListenerAdapter
 * so level changes reach zoomCallback. stop() undoes this on the same controller, so it belongs
 * after start(); called first, it only clears running.
 */
package camera.control

import android.app.Activity
import android.hardware.Camera
import app.camera.motion.CameraMotionController
import com.telvotro.mobile.views.AutoFitSurfaceView

class CameraSession() {

    var running = false
    var cameraController: CameraMotionController? = null
    var zoomCallback: Function1<Int, Unit>? = null

    fun start(activity: Activity, view: AutoFitSurfaceView) {
        running = true
        val controller = CameraMotionController(activity, view)
        cameraController = controller
        controller.intervalMillis = 1L
        if (controller.context.packageManager.hasSystemFeature("android.hardware.camera.any")) {
            var camera: Camera? = null
            try {
                // With two or more cameras the one at index 0 is opened, otherwise the default
                // one; any failure to open leaves camera null and setup goes on without it.
                camera = if (Camera.getNumberOfCameras() >= 2) {
                    Camera.open(0)
                } else {
                    Camera.open()
                }
            } catch (e: Exception) {
                // camera stays null when it cannot be opened
            }
            controller.camera = camera
            camera?.setDisplayOrientation(90)
            val thread = controller.MotionThread()
            controller.motionThread = thread
            thread.start()
            val holder = controller.previewView.holder
            controller.surfaceHolder = holder
            holder.addCallback(controller.surfaceCallback)
            holder.setType(3)
        }
        // Attached even when no camera feature was reported, since the controller exists either
        // way.
        cameraController?.listener = CameraListenerAdapter(this)

    }

    fun stop() {
        running = false
        val controller = cameraController
        if (controller != null) {
            val camera = controller.camera
            if (camera != null) {
                // The preview callback is cleared and the preview stopped before release(), and
                // nulling camera afterwards keeps a repeated stop() from releasing it twice.
                camera.setPreviewCallback(null)
                if (controller.previewing) {
                    camera.stopPreview()
                }
                controller.previewing = false
                camera.release()
                controller.camera = null
            }
            val holder = controller.surfaceHolder
            if (holder != null) {
                holder.removeCallback(controller.surfaceCallback)
            }
            val thread = controller.motionThread
            if (thread != null) {
                // The thread is only flagged to finish, not joined.
                thread.running.set(false)
            }
        }
    }
}
