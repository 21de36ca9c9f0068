/*
 * A plain function with no suspension. It dismisses the progress before showing the result dialog,
 * and it passes navigation to the dialog helper as a lambda instead of calling navigateToScanner
 * itself.
 */
package app.update

import app.device3.AlertDialogHelper
import com.telvotro.mobile.R
import com.telvotro.mobile.update.UpdateFirmwareActivity

/**
 * Runs once the updated device was registered again: closes the progress and reports the end of
 * the update; its button returns to the scanner.
 */
fun registerDeviceCoroutine(activity: UpdateFirmwareActivity) {
    activity.dfuCleaner.dismissProgress(activity)
    AlertDialogHelper.showInfoWithAction(activity, activity.getString(R.string.text_upgrade_successful)) {
        activity.navigateToScanner()
    }
}
