/*
 * Turns one ModeParameters into a COMMAND_SENSOR_TRIGGER message, writing twelve tagged numbers in
 * a fixed order. version is stored, but encode never reads it.
 */
package encoding

import app.ipc.CommonUtils
import app.protocol.MessageCode
import app.protocol.TagId
import protocol.ModeParameters

/** Encodes [ModeParameters] as a COMMAND_SENSOR_TRIGGER message; [version] is the caller's protocol level. */
class DefinitionEncoder(val version: Int) {
    fun encode(parameters: ModeParameters): ByteArray {
        val builder = CommonUtils.createEncoder(MessageCode.COMMAND_SENSOR_TRIGGER)
        // The tag names do not match the field names (category goes under TAG_MOD, iterations
        // under TAG_TYPE), so keep each pair as written.
        CommonUtils.writeLong(builder, TagId.TAG_MOD, parameters.category)
        CommonUtils.writeLong(builder, TagId.TAG_TYPE, parameters.iterations)
        CommonUtils.writeLong(builder, TagId.TAG_SENSOR_CHANGE, parameters.anchorTime)
        CommonUtils.writeLong(builder, TagId.TAG_DELAY, parameters.maxDuration)
        CommonUtils.writeLong(builder, TagId.TAG_TIME_PERIOD, parameters.sampleInterval)
        // Enums are sent as their ordinal, so reordering the constants of either enum changes the
        // bytes sent.
        CommonUtils.writeLong(builder, TagId.TAG_SENSOR, parameters.sensorType.ordinal.toLong())
        CommonUtils.writeLong(builder, TagId.TAG_SENSOR_CHECKTYPE, parameters.alertCondition.ordinal.toLong())
        CommonUtils.writeLong(builder, TagId.TAG_SENSOR_THRESHOLD, parameters.sensitivity)
        CommonUtils.writeLong(builder, TagId.TAG_INTERVAL, parameters.pollingInterval)
        CommonUtils.writeLong(builder, TagId.TAG_EXPOSURE, parameters.exposureDuration)
        CommonUtils.writeLong(builder, TagId.TAG_PREFOCUS, parameters.idleThreshold)
        CommonUtils.writeLong(builder, TagId.TAG_FRAME_COUNT, parameters.zoomLevel)
        return builder.build(parameters.releasePostBurn)
    }
}
