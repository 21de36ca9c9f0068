/*
 * Logs the value and the device's address when run; with a null device the address prints as null.
 */
package command

import android.util.Log
import app.device2.BaseDevice

/** Reports a sensitivity bar change: the new value for the current device, written to the log. */
class RangeChangeListener(private val device: BaseDevice?, private val value: Int) : Runnable {
    override fun run() {
        Log.d("RangeChangeListener", "sensitivity $value for ${device?.address}")
    }
}
