/*
 * Builds two dialogs for an activity. One is a register prompt whose confirm button launches the
 * login screen for a result. The other is a settings prompt whose single button hands the given
 * intent to a settings listener.
 */
package app.device3

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import com.telvotro.mobile.R
import com.telvotro.mobile.ui.activity.LoginActivity

object LoginDialogs {

    fun showRegisterDialog(
        activity: Activity,
        onCancelClicked: () -> Unit
    ) {
        val alertDialogHelper = AlertDialogHelper(activity)

        with(alertDialogHelper) {
            // Request code 1046 is the code the activity receives back in its result callback when
            // login returns.
            onProcessClicked = { activity.startActivityForResult(LoginActivity.createIntent(activity), 1046) }
            // The this qualifier targets the helper's property, since the parameter has the same
            // name.
            this.onCancelClicked = onCancelClicked
            showConfirm(
                activity.getString(R.string.register_device_info_text),
                activity.getString(R.string.yes),
                activity.getString(R.string.skip)
            )
        }
    }

    fun showSettingsDialog(
        activity: Activity,
        message: Int,
        title: Int,
        intent: Intent
    ) {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(message)
        builder.setMessage(title)
        builder
            .setPositiveButton(R.string.settings, SettingsLauncherListener(activity, intent))
            .create()
            .show()
    }

}
