/*
 * In sequence, sets the PIN dialog message, if one exists, before the firmware-update check and
 * again before the device check.
 */
package app.callbacks

import com.telvotro.mobile.ui.activity.QuickStartActivity

suspend fun flexConnectionStart(activity: QuickStartActivity) {
    activity.pinDialog?.setMessage("Checking New Updates")
    activity.deviceFactoryLazy.value.checkFirmwareUpdate()
    activity.pinDialog?.setMessage("Registering Device")
    activity.wifiDialogLazy.value.checkDevice()
}
