/*
 * Carries one result from the motion thread to the listener when posted on the controller's
 * handler. Mode 0 calls onMotionDetected at once. Any other mode first uses up the owner's
 * countdown, which starts at 5, so the first five motion reports are dropped and later ones send
 * detector.counter to onLevelChanged.
 */
package app.camera.motion;

// mode 0: frame too dark, otherwise: motion found (reported after the initial countdown)
public final class CallbackRunnable implements Runnable {
    public final int mode;
    public final CameraMotionController.MotionThread owner;

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                owner.controller.listener.onMotionDetected();

            } break;
            default: {
                // The countdown field belongs to the MotionThread, but it is read and decremented
                // here on the handler's thread.
                int remaining = this.owner.countdown;
                if (remaining > 0) {
                    this.owner.countdown = remaining - 1;
                } else {
                    this.owner.controller.listener.onLevelChanged(this.owner.controller.detector.counter);
                }
            } break;
        }
    }

    public CallbackRunnable(CameraMotionController.MotionThread owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }
}
