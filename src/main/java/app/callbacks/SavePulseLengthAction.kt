package app.callbacks

import com.telvotro.mobile.ui.activity.PulseLengthSettingsActivity
import kotlin.jvm.internal.Lambda

class SavePulseLengthAction(
    val activity: PulseLengthSettingsActivity
) : Lambda<Unit>(1), (Any?) -> Unit {
    /**
     * selection must be a Number within pulseLengthLabels's bounds, or the cast or lookup throws.
     */
    override fun invoke(selection: Any?) {
        // Entries look like "<n>ms"; the number is stored.
        val pulseLength = activity.pulseLengthLabels[(selection as Number).toInt()]
            .replace("ms", "")
            .toLong()
        config.Paper.book().write("DEFAULT_PULSE_LENGTH", pulseLength)
    }
}
