/*
 * Saves the msList entry at the selected position as the frame interval setting; an out-of-range
 * position throws before anything is written.
 */
package app.callbacks

import com.telvotro.mobile.ui.activity.HdrMotionLaserFrameSettingsActivity
import config.Paper

class HdrMotionLaserIntervalSelectedAction(private val activity: HdrMotionLaserFrameSettingsActivity)
    : (Int) -> Unit {
    override fun invoke(position: Int) {
        val value: String = activity.msList[position]
        Paper.book().write("HDR_MOTION_LASER_FRAME_INTERVAL", value)
    }
}
