/*
 * Sets pendingLaunch, then shows the location alert dialog; its intent opens this app's details
 * page in system settings, found through a package URI built from the activity's package name.
 */
package app.callbacks

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.device3.LoginDialogs
import com.telvotro.mobile.R
import com.telvotro.mobile.ui.activity.ScannerActivity

fun showLocationAlert(activity: ScannerActivity) {
    activity.pendingLaunch = true
    LoginDialogs.showSettingsDialog(
        activity,
        R.string.location_alert_title,
        R.string.location_alert_message,
        Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", activity.packageName, null)
        )
    )
}
