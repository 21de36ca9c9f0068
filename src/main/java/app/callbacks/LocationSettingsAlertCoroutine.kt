/*
 * Sets pendingLaunch on the scanner activity, then shows the location settings alert, whose intent
 * opens the system location source settings screen.
 */
package app.callbacks

import android.content.Intent
import android.provider.Settings
import app.device3.LoginDialogs
import com.telvotro.mobile.R
import com.telvotro.mobile.ui.activity.ScannerActivity

fun showLocationSettingsAlert(activity: ScannerActivity) {
    activity.pendingLaunch = true
    LoginDialogs.showSettingsDialog(
        activity,
        R.string.location_settings_alert_title,
        R.string.location_settings_alert_message,
        Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
    )
}
