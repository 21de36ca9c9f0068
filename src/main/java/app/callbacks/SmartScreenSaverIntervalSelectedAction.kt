/*
 * Sends the duration of the interval at the selected position to the device as an event; positions
 * follow the declaration order of ScreenSaverInterval.
 */
package app.callbacks

import com.telvotro.mobile.model.ScreenSaverInterval
import com.telvotro.mobile.ui.activity.SmartScreenSaverActivity
import pelbenia.LongTripleAlt

class SmartScreenSaverIntervalSelectedAction(private val activity: SmartScreenSaverActivity)
    : (Int) -> Unit {
    override fun invoke(position: Int) {
        val interval = ScreenSaverInterval.values()[position].duration
        activity.requireDevice().postEvent(LongTripleAlt(13, 5, interval))
    }
}
