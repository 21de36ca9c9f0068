/*
 * Turns one decoded ResponseObject into at most one AppEvent by switching on its message code.
 * Each branch reads tags straight from the response and packs them into the event types of
 * JobEvents.kt. Missing numeric tags become 0 through the local long helper, so the events never
 * carry null numbers. The exceptions are TAG_MOD, whose absence suppresses the job-info event, and
 * TAG_REMAINING_TIME in job info, which falls back to -1 instead.
 */
package events

import app.device2.BaseDevice
import app.protocol.MessageCode
import app.protocol.ResponseObject
import app.protocol.TagId
import app.widget.CommonUtils.findBoxedLong
import app.widget.CommonUtils.findLongValues

/**
 * The job events in a decoded device message (for the command layer): CaptureSettings for
 * RESPONSE_CURRENT_JOB_INFO of a running job, FrameCapturedEvent for NOTIFICATION_UPDATE_JOB_PROGRESS
 * and SequenceDoneEvent for NOTIFICATION_CURRENT_JOB_COMPLETED; null for any other message.
 */
fun decodeJobEvent(device: BaseDevice, response: ResponseObject): AppEvent? {
    // Shared tag reader: an absent tag yields 0, e.g. a progress message without TAG_ELAPSED_TIME
    // gives elapsedTime 0.
    fun long(tag: TagId) = findBoxedLong(response, tag) ?: 0L
    return when (response.code) {
        MessageCode.RESPONSE_CURRENT_JOB_INFO.code -> {
            val mod = findBoxedLong(response, TagId.TAG_MOD)
            // No event for a job-info reply without a mod id, or with TAG_IS_DONE equal to 1; any
            // other done value, including a missing tag, counts as running.
            if (mod == null || long(TagId.TAG_IS_DONE) == 1L) null else CaptureSettings(
                device, mod,
                mode = long(TagId.TAG_SHUTTER_ID),
                sensitivity = long(TagId.TAG_SENSOR_THRESHOLD),
                delay = long(TagId.TAG_DELAY),
                frameCount = long(TagId.TAG_FRAME_COUNT),
                totalTime = findBoxedLong(response, TagId.TAG_REMAINING_TIME) ?: -1L,
                intervalStart = long(TagId.TAG_INITIAL_INTERVAL),
                intervalEnd = long(TagId.TAG_FINAL_INTERVAL),
                exposureStart = long(TagId.TAG_INITIAL_EXPOSURE),
                exposureEnd = long(TagId.TAG_FINAL_EXPOSURE),
                exposureStops = findLongValues(response, TagId.TAG_EXPOSURES),
                intervalValues = findLongValues(response, TagId.TAG_INTERVALS),
                isoCode = long(TagId.TAG_ISO_ID),
                apertureCode = long(TagId.TAG_APERTURE_ID),
                stepIndex = long(TagId.TAG_CURRENT_SCENARIO_STEP)
            )
        }
        MessageCode.NOTIFICATION_UPDATE_JOB_PROGRESS.code -> FrameCapturedEvent(
            device,
            firstRemaining = long(TagId.TAG_REMAINING_TIME_INTERVAL),
            secondRemaining = long(TagId.TAG_REMAINING_TIME_EXPOSURE),
            startDelay = long(TagId.TAG_REMAINING_TIME_DELAY),
            exposureRemaining = long(TagId.TAG_REMAINING_TIME),
            frameIndex = long(TagId.TAG_CURRENT_HDR_FRAME).toInt(),
            frameNumber = long(TagId.TAG_CURRENT_FRAME),
            elapsedTime = long(TagId.TAG_ELAPSED_TIME),
            exposureTime = long(TagId.TAG_EXPOSURE),
            exposureValue = long(TagId.TAG_SHUTTER_ID),
            timeValue = long(TagId.TAG_INTERVAL),
            isoValue = long(TagId.TAG_ISO_ID),
            apertureValue = long(TagId.TAG_APERTURE_ID),
            sensitivityValue = long(TagId.TAG_SENSOR_CURRENT_VALUE).toInt()
        )
        // A completion without TAG_MOD reports jobType 0.
        MessageCode.NOTIFICATION_CURRENT_JOB_COMPLETED.code -> SequenceDoneEvent(device, long(TagId.TAG_MOD))
        else -> null
    }
}
