/*
 * Sets the bar and the text from the same percent, so both always match.
 */
package progress

import com.telvotro.mobile.R
import com.telvotro.mobile.update.UpdateFirmwareActivity

/** Shows the DFU transfer progress on the update screen; runs on the UI thread. */
class ProgressChangeTask(private val activity: UpdateFirmwareActivity, private val percent: Int) : Runnable {
    override fun run() {
        activity.binding.progressBarFirmwareUpdate.progress = percent
        // percent fills the format argument of symbol_percent; no clamping is done here.
        activity.binding.textViewStatus.text = activity.getString(R.string.symbol_percent, percent)
    }
}
