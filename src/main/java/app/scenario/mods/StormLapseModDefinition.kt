package app.scenario.mods

import app.cameracontrol.StoredValueReader
import app.mods.ItemIdLookup
import app.mods.StormLapseMod
import app.stormlapse.StormLapseSettings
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
        // Throws ClassCastException if the stored pulse length is not numeric.
        val captureType = TimeValue(
            (StoredValueReader.read(
                250L,
                Paper.book(),
                "DEFAULT_PULSE_LENGTH",
                "book().read(Constants.DE\u2026FAULT_PULSE_LENGTH_VALUE)"
            ) as Number).toLong()
        ).withShutterLag()
        // The field mapping differs from the DeviceSettings modes: modId goes in bankZoomLevel and
        // the option 0 item id in category. startDelay is sent as referencePulse and duration as
        // baseInterval.
        val stormLapseSettings2 = StormLapseSettings(
            idleThreshold = 13L,
            referenceExposure = captureType,
            referencePulse = startDelay,
            baseInterval = duration,
            bankZoomLevel = modId,
            category = intervalValue,
            idleTrackingEnabled = true,
            runOnce = true,
            trigger = 0L
        )
        // This is built by ViewUtilsBase(13), not by the MediaHelper used by the other timelapse
        // definitions.
        return ViewUtilsBase(13)
            .buildStormLapseCommand(stormLapseSettings2)
    }
}
