/*
 * Turns the bulb-ramping timelapse options into a time-lapse command. Option 0 is resolved to an
 * item id, options 1 and 2 get shutter lag applied, and option 3 is read as a long. All of these
 * are packed into DeviceSettings with id 6 and built by a MediaHelper(14).
 */
package app.scenario.mods

import app.codec.MediaHelper
import app.mods.BulbRampingTimelapseMod
import app.mods.ItemIdLookup
import camera.settings.UserOptionValues
import com.telvotro.mobile.scenario.mods.BulbRampingTimeLapseModScenarioActivity
import model.settings.DeviceSettings

class BulbRampingTimelapseModDefinition : BulbRampingTimelapseMod() {
    override fun serializeOptions(userOptionValues: UserOptionValues): ByteArray {
        val timeValueAt = ItemIdLookup.getNamedItemIdAt(
            userOptionValues, "userOptionValues", 0
        )
        // Shutter lag is applied to both times here, while option 3 below is passed on raw through
        // asLong.
        val startTimeVal =
            userOptionValues.getOptionValue(1).withShutterLag()
        val endTimeVal = userOptionValues.getOptionValue(2).withShutterLag()
        val zoomLevelCode =
            userOptionValues.getOptionValue(3).asLong()
        // The start time goes to page and the end time to pageSize, so swapping
        // them swaps the values sent.
        val timelapseSettings = DeviceSettings(
            id = 6L,
            page = startTimeVal,
            pageSize = endTimeVal,
            sortOrder = timeValueAt,
            startTime = zoomLevelCode,
            endTime = modId,
            enabled = true
        )
        // The basic and long-exposure timelapse definitions build their commands with this same
        // MediaHelper(14) and buildTimeLapseCommand pair.
        val helper = MediaHelper(14)
        return helper.buildTimeLapseCommand(timelapseSettings)
    }

    override val activityClass: Class<BulbRampingTimeLapseModScenarioActivity>
        get() = BulbRampingTimeLapseModScenarioActivity::class.java
}
