/*
 * Turns a FirmwareUpdateViewModel's one-shot events into progress, dialogs and navigation on the
 * given activity. The view model decides what happens, and the handler decides how it is shown.
 * Dialog buttons get action objects that hold this handler: OpenLoginAction, RetryUpdateAction and
 * RebootConfirmAction. They reach back into its activity, its dialog helper and
 * launchUpdateScreen. Whenever the user cancels, or no update is needed, onUpdateNotRequired runs.
 */
package app.update

import androidx.appcompat.app.AppCompatActivity
import app.device3.AlertDialogHelper
import app.device3.LiveEventObserver
import app.device3.ProgressDialogHelper
import com.telvotro.mobile.BuildConfig
import com.telvotro.mobile.R
import com.telvotro.mobile.update.UpdateFirmwareActivity

class FirmwareUpdateHandler(
    val activity: AppCompatActivity,
    val updateViewModel: FirmwareUpdateViewModel,
    val onUpdateNotRequired: () -> Unit,
) {

    /**
     * One progress dialog helper, shared with RebootConfirmAction so that its progress shows
     * through the same instance.
     */
    val dialogHelper = ProgressDialogHelper()

    companion object {

        // Picks local or server firmware from the view model's state. On the server path
        // firmwareResponse must already be non-null, because the !! throws otherwise.
        fun launchUpdateScreen(handler: FirmwareUpdateHandler) {
            val activity = handler.activity
            val updateViewModel = handler.updateViewModel

            val intent = if (updateViewModel.isLocalUpdate) {
                UpdateFirmwareActivity.createIntent(
                    activity = activity,
                    bleVersion = updateViewModel.localFirmwareNumber,
                    linuxVersion = updateViewModel.localFirmwareVersion,
                    flexLocalUpdate = true
                )
            } else {
                UpdateFirmwareActivity.createIntent(
                    activity = activity,
                    bleVersion = handler.updateViewModel.firmwareResponse!!.firmwareNumber,
                    bleUrl = BuildConfig.FIRMWARE_URL + handler.updateViewModel.firmwareResponse!!.firmwarePath
                )
            }
            activity.startActivity(intent)
        }
    }

    fun observeViewModel() {
        // Every observer is bound to the activity's lifecycle, so events arrive only while it is
        // active.
        updateViewModel.loadingEvent.observe(activity, LiveEventObserver { loading ->
            if (loading) dialogHelper.showProgress(activity) else dialogHelper.dismissProgress(activity)
        })

        // Shown when an update exists but the user is not logged in. Continue opens login for a
        // result, which later leads to the update dialog.
        updateViewModel.firmwareUpdateEvent.observe(activity, LiveEventObserver {
            AlertDialogHelper(activity).showCustom(
                header = activity.getString(R.string.firmware_update_title),
                text = activity.getString(R.string.firmware_update_login_info),
                processButtonText = activity.getString(R.string.continue_text),
                cancelButtonText = activity.getString(R.string.close),
                onProcessClicked = OpenLoginAction(this),
                onCancelClicked = onUpdateNotRequired,
            )
        })

        // Shown when logged in with a newer firmware, either straight from the check or after a
        // successful login. Confirming opens the update screen.
        updateViewModel.loginSucceededEvent.observe(activity, LiveEventObserver {
            AlertDialogHelper(activity).showCustom(
                header = activity.getString(R.string.firmware_update),
                text = activity.getString(R.string.firmware_update_text1),
                processButtonText = activity.getString(R.string.update_device),
                cancelButtonText = activity.getString(R.string.cancel),
                onProcessClicked = RetryUpdateAction(this),
                onCancelClicked = onUpdateNotRequired,
            )
        })

        updateViewModel.forceUpdateEvent.observe(activity, LiveEventObserver {
            launchUpdateScreen(this)
        })

        // A true value means the check ran with dismissed set, so the callback runs without
        // showing the info dialog.
        updateViewModel.upToDateEvent.observe(activity, LiveEventObserver { dismissed ->
            if (dismissed) onUpdateNotRequired()
            else AlertDialogHelper.showInfoWithAction(
                context = activity,
                text = activity.getString(R.string.device_is_up_to_date),
                action = onUpdateNotRequired)
        })

        updateViewModel.errorEvent.observe(activity, LiveEventObserver { message ->
            AlertDialogHelper.showError(activity, message)
        })
        // Only a confirm action is passed here, so Cancel runs no callback.
        updateViewModel.rebootEvent.observe(activity, LiveEventObserver {
            AlertDialogHelper(activity).showCustom(
                header = "FIRMWARE UPDATE",
                text = "Flex has to restart to install new firmware. Otherwise it might cause stability problems.",
                processButtonText = "Restart",
                cancelButtonText = "Cancel",
                onProcessClicked = RebootConfirmAction(this),
            )
        })
    }

}
