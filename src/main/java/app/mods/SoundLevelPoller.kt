/*
 * Runnable that reads the recorder's peak amplitude every 100 ms through the given Handler. It
 * sends the scaled level to the sound helper once starting is set, and otherwise to the
 * sensitivity bar on page 0. Each run reposts itself until activity.recorder becomes null.
 */
package app.mods

import android.media.MediaRecorder
import android.os.Handler
import app.component.SensitivityComponent
import app.ui.binding.SensitivityItemBinding
import com.telvotro.mobile.mods.SmartPhoneSoundSensorModActivity

internal class SoundLevelPoller(
    private val activity: SmartPhoneSoundSensorModActivity,
    private val recorder: MediaRecorder,
    private val handler: Handler
) : Runnable {
    override fun run() {
        if (activity.recorder == null) return

        // Integer division: an amplitude of 3000 gives level 15.
        val level = recorder.maxAmplitude / AMPLITUDE_DIVISOR
        if (activity.starting) {
            activity.soundHelper.onLevel(level)
        } else {
            // This cast throws if page 0 is not a SensitivityComponent.
            val behavior = activity.getPageFragment(0) as SensitivityComponent
            val binding = behavior.binding as SensitivityItemBinding
            val sensitivityBar = binding.sensitivityBar
            sensitivityBar.addSensitivityValue(level)
        }
        handler.postDelayed(this, POLL_INTERVAL_MS)
    }

    companion object {
        private const val AMPLITUDE_DIVISOR = 200
        private const val POLL_INTERVAL_MS = 100L
    }
}
