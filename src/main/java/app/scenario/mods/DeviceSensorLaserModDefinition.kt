/*
 * Encodes the laser sensor mode as a ModeParameters payload through DefinitionEncoder(17). The
 * item id from option 0 becomes sensitivity and option 1 becomes maxDuration. The polling interval
 * comes from a stored string setting, and the exposure comes from the stored pulse length with
 * shutter lag. The sensor is LIGHT, watching for a DECREASE edge.
 */
package app.scenario.mods

import app.cameracontrol.StoredValueReader
import app.mods.DeviceSensorLaserMod
import app.mods.ItemIdLookup
import encoding.DefinitionEncoder
import protocol.ModeParameters
import app.alerts.AlertType
import app.alerts.TriggerEdge
import camera.settings.TimeValue
import camera.settings.UserOptionValues
import com.telvotro.mobile.scenario.mods.DeviceSensorLaserModScenarioActivity
import config.Paper

class DeviceSensorLaserModDefinition : DeviceSensorLaserMod() {
    override fun serializeOptions(userOptionValues: UserOptionValues): ByteArray {
        val maxInterval = ItemIdLookup.getNamedItemIdAt(
            userOptionValues, "userOptionValues", 0
        )
        val durationVal = userOptionValues.getOptionValue(1).asLong()

        // The stored value must be a String such as "1000ms". The "ms" suffix is stripped and the
        // rest is parsed, so "250ms" yields 250. A non-String value throws ClassCastException, and
        // any other suffix makes toLong throw NumberFormatException.
        val pollingInterval = (Paper.book().read(
            "HDR_MOTION_LASER_FRAME_INTERVAL",
            "1000ms"
        ) as String).replace("ms", "").toLong()
        val helper = DefinitionEncoder(17)
        val payload = ModeParameters(
            iterations = 12L,
            category = modId,
            anchorTime = 0L,
            maxDuration = durationVal,
            sampleInterval = 0L,
            sensorType = AlertType.LIGHT,
            alertCondition = TriggerEdge.DECREASE,
            sensitivity = maxInterval,
            pollingInterval = pollingInterval,
            exposureDuration = TimeValue(
                (StoredValueReader.readValue(
                    250L,
                    Paper.book(),
                    "DEFAULT_PULSE_LENGTH",
                    "book().read(Constants.DE\u2026FAULT_PULSE_LENGTH_VALUE)"
                ) as Number).toLong()
            ).withShutterLag(),
            idleThreshold = 0L,
            zoomLevel = 1L,
            releasePostBurn = true
        )
        return helper.encode(payload)
    }

    override val activityClass: Class<DeviceSensorLaserModScenarioActivity>
        get() = DeviceSensorLaserModScenarioActivity::class.java
}
