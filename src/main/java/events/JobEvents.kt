/*
 * Immutable event carriers, built by decodeJobEvent or directly by a screen, and delivered as
 * AppEvent. Every CaptureSettings field except device and jobType has a default, so a caller sets
 * only what it knows. The defaults mirror the decoder's fallbacks: totalTime -1 marks an unknown
 * remaining time, and 0 is used everywhere else. MessageEvent and ShutterEvent carry one value
 * each and hold no logic.
 */
package events

import app.device2.BaseDevice

/**
 * The settings of the job running on [device] (RESPONSE_CURRENT_JOB_INFO), shown by the status
 * screens; a mode screen may also build one itself for a job the phone runs. Times in ms.
 */
class CaptureSettings(
    val device: BaseDevice?,
    /** the mod id of the job (of the current step of a scenario) */
    val jobType: Long,
    /** shutter speed code of the exposure, or 0/1 when the exposure is a time */
    val mode: Long = 0L,
    val sensitivity: Long = 0L,
    val delay: Long = 0L,
    val frameCount: Long = 0L,
    val totalTime: Long = -1L,
    val textTimer: Long = 0L,
    val intervalStart: Long = 0L,
    val intervalEnd: Long = 0L,
    val exposureStart: Long = 0L,
    val exposureEnd: Long = 0L,
    val exposureStops: List<Long> = emptyList(),
    val intervalValues: List<Long> = emptyList(),
    val isoCode: Long = 0L,
    val apertureCode: Long = 0L,
    /** zero-based step of a running scenario */
    val stepIndex: Long = 0L
) : AppEvent {
    /**
     * exposureMode and photoCount are plain aliases of mode with no conversion, e.g. mode 5 reads
     * as 5 through either name.
     */
    val exposureMode: Long get() = mode
    /** the phone-motion mode's frame count, given as [mode] */
    val photoCount: Long get() = mode
}

/** NOTIFICATION_UPDATE_JOB_PROGRESS: a frame of the running job was taken (or a countdown moved). */
class FrameCapturedEvent(
    val device: BaseDevice?,
    /** remaining time of the current interval */
    val firstRemaining: Long = 0L,
    /** remaining time of the current exposure */
    val secondRemaining: Long = 0L,
    /** time until the job starts */
    val startDelay: Long = 0L,
    /** remaining time of the whole job */
    val exposureRemaining: Long = 0L,
    /** one-based frame of an exposure/interval series */
    val frameIndex: Int = 0,
    val frameNumber: Long = 0L,
    val elapsedTime: Long = 0L,
    val exposureTime: Long = 0L,
    val exposureValue: Long = 0L,
    val timeValue: Long = 0L,
    val isoValue: Long = 0L,
    val apertureValue: Long = 0L,
    val sensitivityValue: Int = 0
) : AppEvent

/** NOTIFICATION_CURRENT_JOB_COMPLETED: the job [jobType] ended on [device]. */
class SequenceDoneEvent(val device: BaseDevice?, val jobType: Long) : AppEvent

/** A message the device asks the app to show. */
class MessageEvent(val message: String) : AppEvent

/** The device fired the camera's shutter (a sensor job triggered). */
class ShutterEvent(val device: BaseDevice?) : AppEvent
