package protocol

import app.alerts.AlertType
import app.alerts.TriggerEdge

/**
 * The parameters of a sensor-triggered job (COMMAND_SENSOR_TRIGGER), encoded by
 * encoding.DefinitionEncoder. Times are in ms; [releasePostBurn] builds the message as a scenario
 * step (without CRC) instead of a frame of its own.
 */
class ModeParameters(
    val iterations: Long,
    val category: Long,
    val anchorTime: Long,
    val maxDuration: Long,
    val sampleInterval: Long,
    val sensorType: AlertType,
    val alertCondition: TriggerEdge,
    val sensitivity: Long,
    val pollingInterval: Long,
    val exposureDuration: Long,
    val idleThreshold: Long,
    val zoomLevel: Long,
    val releasePostBurn: Boolean
)
