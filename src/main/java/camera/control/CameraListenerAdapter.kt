/*
 * Forwards motion-listener level changes to the session's zoom callback, multiplied by five.
 */
package camera.control

import app.camera.motion.MotionListener

class CameraListenerAdapter(val owner: CameraSession) : MotionListener {

    override fun onMotionDetected() {

    }

    override fun onLevelChanged(zoom: Int) {
        owner.zoomCallback!!(zoom * 5)
    }
}
