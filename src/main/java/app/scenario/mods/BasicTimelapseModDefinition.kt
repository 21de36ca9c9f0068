package app.scenario.mods

import app.cameracontrol.StoredValueReader
import app.codec.MediaHelper
import app.mods.BasicTimelapseMod
import app.mods.ItemIdLookup
import camera.settings.TimeValue
import camera.settings.UserOptionValues
import com.telvotro.mobile.scenario.mods.BasicTimelapseModScenarioActivity
import config.Paper
import model.settings.DeviceSettings

class BasicTimelapseModDefinition : BasicTimelapseMod() {
    /**
     * Option 0 is looked up as an item id and sent as sortOrder. Option 1 is sent as
     * startTime.
     */
    override fun serializeOptions(userOptionValues: UserOptionValues): ByteArray {
        val intervalValue = ItemIdLookup.getNamedItemIdAt(
            userOptionValues, "userOptionValues", 0
        )
        val smoothDuration = userOptionValues.getOptionValue(1).asLong()
        // The stored DEFAULT_PULSE_LENGTH must be numeric, or the cast throws ClassCastException.
        // The same value feeds both page and pageSize.
        val captureType = TimeValue(
            (StoredValueReader.readValue(
                250L,
                Paper.book(),
                "DEFAULT_PULSE_LENGTH",
                "book().read(Constants.DE\u2026FAULT_PULSE_LENGTH_VALUE)"
            ) as Number).toLong()
        ).withShutterLag()
        // id 4 is specific to this mode. The long exposure and bulb ramping definitions
        // send 5 and 6 through the same builder.
        val timelapseSettings = DeviceSettings(
            id = 4L,
            page = captureType,
            pageSize = captureType,
            sortOrder = intervalValue,
            startTime = smoothDuration,
            endTime = modId,
            enabled = true
        )
        val helper = MediaHelper(14)
        return helper.buildTimeLapseCommand(timelapseSettings)
    }

    override val activityClass: Class<BasicTimelapseModScenarioActivity>
        get() = BasicTimelapseModScenarioActivity::class.java
}
