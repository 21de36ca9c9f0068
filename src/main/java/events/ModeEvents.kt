/*
 * Plain immutable payloads with no behaviour. The single-value classes implement AppEvent and
 * carry screen requests or sensor readings. ExposureCommand, WarpCommand and ModRequest implement
 * DeviceEvent and carry a whole job definition, so every value the device needs is fixed at
 * construction. Parameters with defaults are the optional ones: triggerTime, modeSensitivity and
 * the ModRequest extras fall back to 0 or false when a screen leaves them out. WarpCommand keeps
 * its three LongArray fields as passed, not copied, so changing an array after construction
 * changes the command too.
 */
package events

import android.app.Activity
import app.alerts.AlertType
import app.alerts.TriggerEdge
import app.device2.BaseDevice

/** Asks the open mode screen to start again ([restart]). */
class RestartEvent(val restart: Boolean) : AppEvent

/** Asks the open mode screen to navigate to [target]. */
class NavigationEvent(val target: Class<out Activity>) : AppEvent

/** The phone's location state for [device]: [gpsEnabled] once a GPS fix is available. */
class LocationEvent(val device: BaseDevice?, val gpsEnabled: Boolean) : AppEvent

/** NOTIFICATION_LIGHT_SETUP: the current level of the device's sensor (TAG_SENSOR_CURRENT_VALUE). */
class SensorCommand(val value: Int) : AppEvent {
    /**
     * A second name for value, read through the getter each time, so the two always agree.
     */
    val sensorValue: Int get() = value
}

/** A sensing duration for a lightning / sound mode, sent on to the device as a sensor setup. */
class DurationEvent(val value: Long) : AppEvent

/** A sensing time for a laser / DIY mode, sent on to the device as a sensor setup. */
class TimeEvent(val value: Long) : AppEvent

/**
 * COMMAND_STORM_LAPSE: a storm lapse of [frameCount] frames at [interval] that also fires on a
 * sensor change of [sensorChange] (the sensitivity option; [modeSensitivity] is the mod's sensor
 * mode). With [fixedExposure] the [exposure] is a time in ms, otherwise the camera's shutter id.
 * [extra] builds the nested (scenario step) form.
 */
class ExposureCommand(
    val mod: Long,
    val exposure: Long,
    val interval: Long,
    val frameCount: Long,
    val modeSensitivity: Long = 0L,
    val sensorChange: Long,
    val extra: Boolean,
    val fixedExposure: Boolean,
    val fastMode: Long,
    val triggerTime: Long = 0L
) : DeviceEvent

/**
 * COMMAND_TIME_WARPER: [frames] frames from [initialInterval], the interval changing over the five
 * segments by [weights] (transition types), [intervals] (change rates) and [frameOffsets] (the
 * frame each segment starts at). [exposure] as in [ExposureCommand] ([fixedExposure]).
 */
class WarpCommand(
    val mod: Long,
    val exposure: Long,
    val initialInterval: Long,
    val frames: Long,
    val weights: LongArray,
    val intervals: LongArray,
    val frameOffsets: LongArray,
    val fixedExposure: Boolean,
    val fastMode: Long,
    val triggerTime: Long = 0L
) : DeviceEvent

/**
 * COMMAND_SENSOR_TRIGGER from a device-sensor mode screen: the fields of protocol.ModeParameters
 * (same order) plus the Flex extras. [releasePostBurn] builds the nested (scenario step) form.
 */
class ModRequest(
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
    val releasePostBurn: Boolean = false,
    val singleShot: Boolean = false,
    val isLock: Long = 0L,
    val exposureTiming: Long = 0L,
    val captureMode: Long = 0L,
    val fastMode: Long = 0L
) : DeviceEvent
