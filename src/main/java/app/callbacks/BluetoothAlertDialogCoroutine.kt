/*
 * Marks the scanner activity as having a pending launch, then shows a settings dialog whose intent
 * opens the system Bluetooth settings screen.
 */
package app.callbacks

import android.content.Intent
import android.provider.Settings
import app.device3.LoginDialogs
import com.telvotro.mobile.R
import com.telvotro.mobile.ui.activity.ScannerActivity

fun showBluetoothAlertDialog(activity: ScannerActivity) {
    activity.pendingLaunch = true
    LoginDialogs.showSettingsDialog(
        activity,
        R.string.bluetooth_alert_title,
        R.string.bluetooth_alert_message,
        Intent(Settings.ACTION_BLUETOOTH_SETTINGS)
    )
}
