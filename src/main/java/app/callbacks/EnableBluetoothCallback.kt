/*
 * Turns the outcome of the system prompt to turn Bluetooth on into one of two calls on the
 * helper's listener.
 */
package app.callbacks

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.device3.BluetoothHelper

/**
 * Result of the Bluetooth enable request started by BluetoothHelper.requestEnable.
 */
class EnableBluetoothCallback(private val helper: BluetoothHelper) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // Any result other than RESULT_OK, a cancelled prompt included, is reported as
        // unavailable.
        if (result.resultCode == Activity.RESULT_OK) {
            helper.listener.onEnabled()
        } else {
            helper.listener.onUnavailable()
        }
    }
}
