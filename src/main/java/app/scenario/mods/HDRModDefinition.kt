/*
 * Builds the HDR bracketing command. Option 0 is split on dashes into three parts that select
 * bracket exposures from ExposureTable, and every frame gets the stored frame interval. A
 * MediaHelper(13) then encodes the resulting HdrSettings with id 8.
 */
package app.scenario.mods

import app.codec.MediaHelper
import app.device3.ExposureTable
import app.flex.FlexDevice
import app.hdr.HdrSettings
import app.mods.HDRMod
import camera.settings.UserOptionValues
import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.scenario.mods.HDRModScenarioActivity
import config.Paper

class HDRModDefinition : HDRMod() {
    override fun serializeOptions(userOptionValues: UserOptionValues): ByteArray {
        // splitByDash must yield at least three elements, or indexing hdrSettings[2] below throws.
        val hdrSettings = userOptionValues.getOptionValue(0).splitByDash()
        val exposureLists =
            ExposureTable
                .getBracketExposures(hdrSettings[0], hdrSettings[1], hdrSettings[2])
        val frameInterval = (Paper.book().read(
            "HDR_MOTION_LASER_FRAME_INTERVAL",
            "1000ms"
        ) as String).replace("ms", "")
            .toLong()
        val intervalArray = LongArray(exposureLists[0].size)
        for (i in intervalArray.indices) {
            intervalArray[i] = frameInterval
        }
        val mediaHelper = MediaHelper(13)
        // The second exposure list is passed only when the current device is a FlexDevice; every
        // other device gets null in that slot.
        val settings = HdrSettings(8L, intervalArray, exposureLists[0], frameInterval, frameInterval, 1L, 0L, if (Telvotro.Instance.currentDevice is FlexDevice) exposureLists[1] else null, true)
        return mediaHelper.buildIntervalCommand(settings)
    }

    override val activityClass: Class<HDRModScenarioActivity>
        get() = HDRModScenarioActivity::class.java
}
