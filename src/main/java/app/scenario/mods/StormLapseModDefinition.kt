/*
 * Encodes the storm lapse mode as an ExposureCommand built by ViewUtilsBase(13). Option 0 is
 * resolved to an item id, options 1 and 2 are read as longs, and the exposure is the stored pulse
 * length with shutter lag applied.
 */
package app.scenario.mods

import app.cameracontrol.StoredValueReader
import app.mods.ItemIdLookup
import app.mods.StormLapseMod
import events.ExposureCommand
import app.viewutils.ViewUtilsBase
import camera.settings.TimeValue
import camera.settings.UserOptionValues
import com.telvotro.mobile.scenario.mods.StormLapseModScenarioActivity
import config.Paper

class StormLapseModDefinition : StormLapseMod() {
    override val activityClass: Class<StormLapseModScenarioActivity>
        get() = StormLapseModScenarioActivity::class.java

    override fun serializeOptions(userOptionValues: UserOptionValues): ByteArray {
        val intervalValue = ItemIdLookup.getNamedItemIdAt(
            userOptionValues, "userOptionValues", 0
        )
        val startDelay = userOptionValues.getOptionValue(1).asLong()
        val duration = userOptionValues.getOptionValue(2).asLong()
        // Unlike the sensor modes, the stored pulse length is the only value read from storage
        // here, and no frame-interval setting is consulted.
        val captureType = TimeValue(
            (StoredValueReader.readValue(
                250L,
                Paper.book(),
                "DEFAULT_PULSE_LENGTH",
                "book().read(Constants.DE\u2026FAULT_PULSE_LENGTH_VALUE)"
            ) as Number).toLong()
        ).withShutterLag()
        // Option 0 (the sensitivity item id) is the sensor change, option 1 the constant interval
        // and option 2 the frame count; the pulse is a fixed exposure time.
        val stormLapseSettings2 = ExposureCommand(
            mod = modId,
            exposure = captureType,
            interval = startDelay,
            frameCount = duration,
            sensorChange = intervalValue,
            extra = true,
            fixedExposure = true,
            fastMode = 0L
        )
        // A new ViewUtilsBase is created on each call; the command is sent with extra and
        // fixedExposure both true and fastMode set to 0.
        return ViewUtilsBase(13)
            .buildStormLapseCommand(stormLapseSettings2)
    }
}
