/*
 * Shows a settings dialog for the Bluetooth permission; its intent opens this app's details page
 * in system settings, found through a package URI, and pendingLaunch is left unchanged.
 */
package app.callbacks

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.device3.LoginDialogs
import com.telvotro.mobile.R
import com.telvotro.mobile.ui.activity.ScannerActivity

fun showBluetoothPermissionAlert(activity: ScannerActivity) {
    LoginDialogs.showSettingsDialog(
        activity,
        R.string.bluetooth_permission_alert_title,
        R.string.bluetooth_permission_alert_message,
        Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", activity.packageName, null)
        )
    )
}
