/*
 * Builds the HDR timelapse command in the same way as the plain HDR mode, but with id 7. Option 0
 * picks the bracket exposures, and options 1 and 2 are read as longs for the interval and duration
 * arguments.
 */
package app.scenario.mods

import app.codec.MediaHelper
import app.device3.ExposureTable
import app.flex.FlexDevice
import app.hdr.HdrSettings
import app.mods.HdrTimelapseMod
import camera.settings.UserOptionValues
import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.scenario.mods.HDRTimelapseModScenarioActivity
import config.Paper

class HDRTimelapseModDefinition : HdrTimelapseMod() {
    override fun serializeOptions(userOptionValues: UserOptionValues): ByteArray {
        val hdrSettings = userOptionValues.getOptionValue(0).splitByDash()
        val timelapseInterval = userOptionValues.getOptionValue(1).asLong()
        val timelapseDuration = userOptionValues.getOptionValue(2).asLong()
        val exposureLists =
            ExposureTable
                .getBracketExposures(hdrSettings[0], hdrSettings[1], hdrSettings[2])
        val frameInterval = (Paper.book().read(
            "HDR_MOTION_LASER_FRAME_INTERVAL",
            "1000ms"
        ) as String).replace("ms", "")
            .toLong()
        // There is one entry per exposure in the first list, each set to the stored frame
        // interval; for example, 3 exposures and "1000ms" give [1000, 1000, 1000].
        val intervalArray = LongArray(exposureLists[0].size)
        for (i in intervalArray.indices) {
            intervalArray[i] = frameInterval
        }
        val mediaHelper = MediaHelper(13)
        // Unlike the HDR mode, options 1 and 2 replace the two frame-interval arguments and the 1
        // that follows them, and modId replaces 0.
        val settings = HdrSettings(7L, intervalArray, exposureLists[0], timelapseInterval, timelapseInterval, timelapseDuration, modId, if (Telvotro.Instance.currentDevice is FlexDevice) exposureLists[1] else null, true)
        return mediaHelper.buildIntervalCommand(settings)
    }

    override val activityClass: Class<HDRTimelapseModScenarioActivity>
        get() = HDRTimelapseModScenarioActivity::class.java
}
