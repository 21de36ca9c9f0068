/*
 * Encodes the sound sensor mode into a ModeParameters payload with DefinitionEncoder(17), using a
 * SOUND sensor and an INCREASE edge. Options 0, 1 and 2 fill anchorTime, maxDuration and
 * sampleInterval in that order. The exposure is the stored pulse length with shutter lag, and
 * releasePostBurn is false, unlike the laser and lightning modes.
 */
package app.scenario.mods

import app.cameracontrol.StoredValueReader
import app.mods.DeviceSensorSoundMod
import app.mods.ItemIdLookup
import encoding.DefinitionEncoder
import protocol.ModeParameters
import app.alerts.AlertType
import app.alerts.TriggerEdge
import camera.settings.TimeValue
import camera.settings.UserOptionValues
import com.telvotro.mobile.scenario.mods.DeviceSensorSoundModScenarioActivity
import config.Paper

class DeviceSensorSoundModDefinition : DeviceSensorSoundMod() {
    override fun serializeOptions(userOptionValues: UserOptionValues): ByteArray {
        // Option 0 goes through ItemIdLookup by index, while options 1 and 2 are read directly as
        // longs.
        val sensitivity = ItemIdLookup.getNamedItemIdAt(
            userOptionValues, "userOptionValues", 0
        )
        val maxDurationVal = userOptionValues.getOptionValue(1).asLong()
        val maxIntervalVal =
            userOptionValues.getOptionValue(2).asLong()

        val helper = DefinitionEncoder(17)
        // Iterations is 11, between the lightning payload (10) and the laser payload (12);
        // sensitivity, pollingInterval, idleThreshold and zoomLevel stay 0.
        val payload = ModeParameters(
            iterations = 11L,
            category = modId,
            anchorTime = sensitivity,
            maxDuration = maxDurationVal,
            sampleInterval = maxIntervalVal,
            sensorType = AlertType.SOUND,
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
            idleThreshold = 0L,
            zoomLevel = 0L,
            releasePostBurn = false
        )
        return helper.encode(payload)
    }

    override val activityClass: Class<DeviceSensorSoundModScenarioActivity>
        get() = DeviceSensorSoundModScenarioActivity::class.java
}
