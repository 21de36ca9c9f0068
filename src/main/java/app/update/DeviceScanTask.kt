/*
 * Each instance keeps its own scanning flag across runs, so the scan is started once and later
 * ticks only check whether the device has appeared.
 */
package app.update

import android.os.Handler
import app.device2.BaseDevice
import com.telvotro.mobile.update.UpdateFirmwareActivity

/**
 * Scans for the update screen's device after its connection was torn down. While the screen waits
 * for the device, the update starts as soon as the scan sees it; the task repeats every second
 * until the update runs or the screen closes.
 */
class DeviceScanTask(private val activity: UpdateFirmwareActivity, private val handler: Handler) : Runnable {
    private var scanning = false

    override fun run() {
        // The scan is stopped on this exit path, so it does not keep running after the loop ends
        // without reposting.
        if (activity.isFinishing || activity.isDestroyed || activity.upgradeInProgress) {
            BaseDevice.stopScan()
            return
        }
        // The first run only starts the scan and does not check for the device. The check waits
        // for the next tick, so the update can start one second later at the earliest.
        if (!scanning) {
            BaseDevice.startScan()
            scanning = true
        } else if (activity.isWaitingForDevice() && activity.isDeviceFound()) {
            activity.startUpgradeFlow()
        }
        handler.postDelayed(this, 1000)
    }
}
