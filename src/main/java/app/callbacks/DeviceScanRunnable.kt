/*
 * Polls for devices to connect to. Each run collects candidates from a headset check and from the
 * discovered Bluetooth devices. If none are found, it posts itself on the handler again after 500
 * ms. Once at least one is found, it stops scanning and opens StartActivity. The list travels
 * through the static StartActivity.scannedDevices field, so it is set before the activity starts.
 */
package app.callbacks

import android.content.Intent
import android.os.Handler
import app.device2.BaseDevice
import app.device2.ScenarioRegistry
import app.device3.HeadsetVolumeHelper
import app.flex.SmartDevice
import com.telvotro.mobile.ui.activity.ScannerActivity
import com.telvotro.mobile.ui.search.StartActivity

class DeviceScanRunnable(
    private val activity: ScannerActivity,
    private val handler: Handler
) : Runnable {
    override fun run() {
        // The list is rebuilt on every run, so only the run that ends the polling decides what
        // StartActivity receives.
        val discovered = ArrayList<BaseDevice>()

        val headsetHelper = HeadsetVolumeHelper(activity)

        if (headsetHelper.raiseVolumeIfHeadset()) {
            // A null from the factory adds nothing, so the headset path alone does not end the
            // polling.
            ScenarioRegistry.factory.create(activity)?.let { discovered.add(it) }
        }

        BaseDevice.discoveredDevices.forEach { bluetoothDevice ->
            var device: BaseDevice? = null

            // The first matching scenario decides, even if it creates no device
            val isCompatible = ScenarioRegistry.scenarios.any { scenario ->
                if (scenario.isCompatibleWith(bluetoothDevice.name.orEmpty())) {
                    // A null result leaves device null, and because isCompatible is then true, the
                    // name fallback below is skipped.
                    device = scenario.createDevice(bluetoothDevice)
                    true
                } else {
                    false
                }
            }

            // No scenario matched: accept any device whose name starts with TELVOTRO
            if (!isCompatible) {
                if (bluetoothDevice.name.orEmpty().startsWith("TELVOTRO", ignoreCase = true)) {
                    device = SmartDevice(bluetoothDevice).apply { isPending = true }
                }
            }

            device?.let { discovered.add(it) }
        }

        if (discovered.isEmpty()) {
            // Nothing found yet: scan again later
            handler.postDelayed(this, 500)
        } else {
            BaseDevice.stopScan()
            StartActivity.scannedDevices = discovered
            activity.startActivity(Intent(activity, StartActivity::class.java))
            // This branch does not repost the runnable, so the polling ends here.
            activity.finish()
        }
    }
}
