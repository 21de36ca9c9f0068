/*
 * Receives CallbackRunnable's reports: darkness via onMotionDetected, block difference via
 * onLevelChanged.
 */
package app.camera.motion;

public interface MotionListener {

    void onMotionDetected();
    void onLevelChanged(int level);
}
