/*
 * Only the bar changes; no status text is updated.
 */
package tasks

import com.telvotro.mobile.update.UpdateFirmwareActivity

/** Shows the firmware download progress (bytes so far of total) on the update screen; runs on the UI thread. */
class ProgressUpdateTask(private val activity: UpdateFirmwareActivity, private val current: Long, private val total: Long) : Runnable {
    override fun run() {
        // Skipped when total is 0 or less. Multiplying before dividing keeps precision, e.g. 512
        // of 2048 gives 25.
        if (total > 0) activity.binding.progressBarFirmwareUpdate.progress = (current * 100 / total).toInt()
    }
}
