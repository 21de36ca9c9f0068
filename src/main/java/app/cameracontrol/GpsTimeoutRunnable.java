/*
 * Delayed GPS checks, posted on the activity's main handler after a GPS status change. Each check
 * keeps the received flag from when it was posted, together with a kind code. When the flag was
 * true, a check does nothing. Otherwise it shows a dialog only while the activity flag for its
 * kind is set: initialGps for kind 0, isCapturing for kind 1, and focusLockRequested for any other
 * kind.
 */
package app.cameracontrol;

import com.telvotro.mobile.R;
import com.telvotro.mobile.flex.cameracontrol.CameraControlActivity;

import app.device3.AlertDialogHelper;

public final class GpsTimeoutRunnable implements Runnable {
    public final int kind;

    /**
     * This holds the GPS-received value from when the check was posted. Every branch acts only
     * when it is false.
     */
    public final Boolean visible;

    public final CameraControlActivity activity;

    public GpsTimeoutRunnable(Boolean bl, CameraControlActivity cameraControlActivity, int n) {
        this.kind = n;
        this.visible = bl;
        this.activity = cameraControlActivity;
    }

    @Override
    public final void run() {
        Boolean bl = this.visible;
        CameraControlActivity cameraControlActivity = this.activity;
        switch (kind) {
            case 0: {
                // This is shown at most once, because initialGps is cleared afterwards and
                // later kind 0 runs skip.
                if (!bl && cameraControlActivity.initialGps) {
                    cameraControlActivity.hideProgressLayout();
                    AlertDialogHelper dialog = cameraControlActivity.getProgressDialog();
                    String message = cameraControlActivity.getString(R.string.gps_location_not_found_only);
                    String retry = cameraControlActivity.getString(R.string.retry);
                    String proceed = cameraControlActivity.getString(R.string.continue_text);
                    // The confirm dialog offers retry and continue buttons. The callbacks are
                    // wired right after it is shown.
                    dialog.showConfirm(message, retry, proceed);
                    // Cancel runs a DismissDialogAction, and the process button runs an
                    // EnableAndDismissAction.
                    cameraControlActivity.getProgressDialog().onCancelClicked = new DismissDialogAction(cameraControlActivity);
                    cameraControlActivity.getProgressDialog().onProcessClicked = new EnableAndDismissAction(cameraControlActivity);
                    cameraControlActivity.initialGps = false;
                }
                return;
            }
            case 1: {
                if (!bl && cameraControlActivity.isCapturing) {
                    cameraControlActivity.hideProgressLayout();
                    AlertDialogHelper dialog = cameraControlActivity.getProgressDialog();
                    String title = cameraControlActivity.getString(R.string.info);
                    String message = cameraControlActivity.getString(R.string.gps_location_not_found);
                    String button = cameraControlActivity.getString(R.string.ok);
                    dialog.showSingleButton(title, message, button);
                    cameraControlActivity.getProgressDialog().onProcessClicked = new ResetAndDismissAction(cameraControlActivity);
                    // Clearing the flag means that queued kind 1 checks from earlier GPS updates
                    // skip their dialog.
                    cameraControlActivity.isCapturing = false;
                }
                return;
            }
            default: {
                // This branch does not clear focusLockRequested, so every due check with a false
                // value shows the warning again while the flag stays set.
                if (!bl && cameraControlActivity.focusLockRequested) {
                    AlertDialogHelper dialog = cameraControlActivity.getProgressDialog();
                    String title = cameraControlActivity.getString(R.string.info);
                    String message = cameraControlActivity.getString(R.string.warning_open_other_gps_sources);
                    String button = cameraControlActivity.getString(R.string.ok);
                    dialog.showSingleButton(title, message, button);
                    cameraControlActivity.getProgressDialog().onProcessClicked = new ResetFlagsAction(cameraControlActivity);
                }
                return;
            }
        }
    }
}
