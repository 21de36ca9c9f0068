/*
 * Encodes the lightning sensor mode into a ModeParameters payload with DefinitionEncoder(17),
 * using a LIGHT sensor that watches for an INCREASE edge. The item id from option 0 is sent as
 * anchorTime rather than sensitivity, and option 1 is sent as idleThreshold. The maxDuration,
 * sampleInterval, sensitivity, pollingInterval and zoomLevel fields are all zero.
 */
package app.scenario.mods

import app.cameracontrol.StoredValueReader
import app.mods.DeviceSensorLightningMod
import app.mods.ItemIdLookup
import encoding.DefinitionEncoder
import protocol.ModeParameters
import app.alerts.AlertType
import app.alerts.TriggerEdge
import camera.settings.TimeValue
import camera.settings.UserOptionValues
import com.telvotro.mobile.scenario.mods.DeviceSensorLightningModScenarioActivity
import config.Paper

class DeviceSensorLightningModDefinition : DeviceSensorLightningMod() {
    override fun serializeOptions(userOptionValues: UserOptionValues): ByteArray {
        val sensitivity = ItemIdLookup.getNamedItemIdAt(
            userOptionValues, "userOptionValues", 0
        )
        val maxDurationVal =
            userOptionValues.getOptionValue(1).asLong()

        val helper = DefinitionEncoder(17)
        // Compared with the laser mode, iterations is 10 instead of 12 and no stored frame
        // interval is read, so only the pulse length comes from storage; releasePostBurn stays
        // true.
        val payload = ModeParameters(
            iterations = 10L,
            category = modId,
            anchorTime = sensitivity,
            maxDuration = 0L,
            sampleInterval = 0L,
            sensorType = AlertType.LIGHT,
            alertCondition = TriggerEdge.INCREASE,
            sensitivity = 0L,
            pollingInterval = 0L,
            exposureDuration = TimeValue(
                (StoredValueReader.readValue(
                    250L,
                    Paper.book(),
                    "DEFAULT_PULSE_LENGTH",
                    "book().read(Constants.DE\u2026FAULT_PULSE_LENGTH_VALUE)"
                ) as Number).toLong()
            ).withShutterLag(),
            idleThreshold = maxDurationVal,
            zoomLevel = 0L,
            releasePostBurn = true
        )
        return helper.encode(payload)
    }

    override val activityClass: Class<DeviceSensorLightningModScenarioActivity>
        get() = DeviceSensorLightningModScenarioActivity::class.java
}
