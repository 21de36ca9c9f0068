package app.scenario.mods

import app.codec.MediaHelper
import app.mods.LongExposureTimelapseMod
import app.mods.ItemIdLookup
import camera.settings.UserOptionValues
import com.telvotro.mobile.scenario.mods.LongExposureTimeLapseModScenarioActivity
import model.settings.DeviceSettings

class LongExposureTimelapseModDefinition : LongExposureTimelapseMod() {
    override fun serializeOptions(userOptionValues: UserOptionValues): ByteArray {
        // The item id from option 0 is sent as sortOrder.
        val idleThresholdVal =
            ItemIdLookup.getNamedItemIdAt(userOptionValues, "userOptionValues", 0)
        val idleHelperTicksVal = userOptionValues.getOptionValue(1).asLong()
        // The same option 1 value is sent as both page and pageSize.
        val idleLagTicksVal = idleHelperTicksVal
        val idleTripErrorVal = userOptionValues.getOptionValue(2).asLong()
        // Option 2 goes to startTime. id 5 is specific to this mode among the
        // DeviceSettings-based definitions.
        val timelapseSettings = DeviceSettings(
            id = 5L,
            page = idleHelperTicksVal,
            pageSize = idleLagTicksVal,
            sortOrder = idleThresholdVal,
            startTime = idleTripErrorVal,
            endTime = modId,
            enabled = true
        )
        val helper = MediaHelper(14)
        return helper.buildTimeLapseCommand(timelapseSettings)
    }

    override val activityClass: Class<LongExposureTimeLapseModScenarioActivity>
        get() = LongExposureTimeLapseModScenarioActivity::class.java
}
