/*
 * Fires one cable release when the attached view is pressed down, and animates a circular progress
 * bar for the same duration. The duration is the stored default pulse length plus a stored shutter
 * lag, with the lag forced to zero on a FlexDevice. The listener always returns false, so it never
 * consumes the touch.
 */
package app.mods

import android.view.MotionEvent
import android.view.View
import app.flex.FlexDevice
import app.model.TimedSettings
import camera.settings.TimeValue
import app.analytics.ModType
import app.ui.binding.CableReleaseBinding
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.mods.CableReleaseModActivity
import config.Paper

class CableReleaseTouchListener(private val activity: CableReleaseModActivity) :
    View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            // If the device refuses to open this activity, nothing is sent and the bar does not
            // move.
            if (!activity.requireDevice().canOpenActivity(activity)) {
                return false
            }
            val pulseLengthValue: Long = Paper.book().read("DEFAULT_PULSE_LENGTH", 250L)
            // Unparsable values count as a zero pulse length
            val pulseLength: Long = try {
                pulseLengthValue.toString().toLong()
            } catch (e: NumberFormatException) {
                0L
            }
            // Flex devices add no shutter lag
            val shutterLag: TimeValue = if (Telvotro.Instance.currentDevice is FlexDevice) {
                TimeValue(0L)
            } else {
                TimeValue(Paper.book().read("SHUTTER_LAG", 100L))
            }
            // Example with nothing stored on a non-Flex device: a lag of 100 plus a pulse of 250
            // gives 350 as the third TimedSettings value, and the bar animates for the same 350.
            activity.requireDevice().postEvent(
                TimedSettings(
                    16L,
                    0L,
                    shutterLag.asLong() + pulseLength
                )
            )
            activity.logEvent(ModType.CABLE_RELEASE, null)
            val binding: CableReleaseBinding = activity.binding as CableReleaseBinding
            binding.circularProgressBar.progressMax = 100f
            val circularProgressBar: CircularProgressBar = binding.circularProgressBar
            // The pulse length and lag are read a second time rather than reused, so the animation
            // length matches the command only if storage does not change between the two reads.
            val animationPulseLengthValue: Long =
                Paper.book().read("DEFAULT_PULSE_LENGTH", 250L)
            val animationPulseLength: Long = try {
                animationPulseLengthValue.toString().toLong()
            } catch (e: NumberFormatException) {
                0L
            }
            val animationShutterLag: TimeValue = if (Telvotro.Instance.currentDevice is FlexDevice) {
                TimeValue(0L)
            } else {
                TimeValue(Paper.book().read("SHUTTER_LAG", 100L))
            }
            circularProgressBar.setProgressWithAnimation(
                100f,
                animationShutterLag.asLong() + animationPulseLength
            )
        }
        return false
    }
}
