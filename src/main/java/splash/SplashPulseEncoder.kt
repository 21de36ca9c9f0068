/*
 * Turns a list of splash steps into device packets plus a total run time. Each step yields a
 * 19-byte packet with its delay, a fixed port 1, a target value and a pulse code. A 12-byte header
 * holding the step count is then inserted in front.
 */
package splash

import config.Paper

import camera.settings.TimeValue

import app.device3.TimeFormatUtils.toThreeBytes

import java.nio.ByteBuffer

/**
 * An encoder for splash pulses.
 */
class SplashPulseEncoder {

    fun encodePackets(splashItems: List<SplashItem>): Pair<Long, ArrayList<ByteArray>> {
        val packets = arrayListOf<ByteArray>()
        // Starts at 500 and adds each step's size plus delay, counting nulls as 0. Steps (size
        // 100, no delay) and (no size, delay 100) give 700.
        var splashTimerLength = 500L
        for (item in splashItems) {
            val target: Int
            val pulse:Int
            // selected by the ordinal of the item's action type
            when (item.type.ordinal) {
                0 -> {
                    // Only ordinal 0 uses the item's size. The other branches read the stored
                    // DEFAULT_PULSE_LENGTH, which defaults to 250 when no value is stored.
                    target = item.size ?: 0
                    pulse = 1
                }

                1 -> {
                    target = TimeValue(Paper.book().read("DEFAULT_PULSE_LENGTH", 250L)).asInt()
                    pulse = 2
                }

                2 -> {
                    target = TimeValue(Paper.book().read("DEFAULT_PULSE_LENGTH", 250L)).asInt()
                    pulse = 3
                }

                3 -> {
                    target = TimeValue(Paper.book().read("DEFAULT_PULSE_LENGTH", 250L)).asInt()
                    pulse = 130
                }

                else -> throw NoWhenBranchMatchedException()
            }
            val delayArray = toThreeBytes(item.delay ?: 0)
            // These are the low two bytes of the big-endian int 1, so the port field is 0, 1.
            val portArray = ByteBuffer.allocate(4).putInt(1).array()
            val portNum = byteArrayOf(portArray[2], portArray[3])
            val targetArray = toThreeBytes(target)
            val alwaysZeroArray2 = toThreeBytes(0)
            val alwaysZeroArray3 = toThreeBytes(0)
            packets.add(
                byteArrayOf(
                    -92, 17, 16, 3, // prefix 4 bytes
                    delayArray[0], delayArray[1], delayArray[2],
                    portNum[0], portNum[1],
                    targetArray[0], targetArray[1], targetArray[2],
                    alwaysZeroArray2[0], alwaysZeroArray2[1], alwaysZeroArray2[2],
                    alwaysZeroArray3[0], alwaysZeroArray3[1], alwaysZeroArray3[2],
                    pulse.toByte()
                )
            )
            splashTimerLength += ((item.size ?: 0) + (item.delay ?: 0))
        }
        // The header goes in at index 0 so it precedes the step packets. size.toByte() wraps any
        // count above 127.
        packets.add(
            0, byteArrayOf(
                -86, 17, 10, 10, // prefix 4 bytes
                splashItems.size.toByte(), 0, 0, 0, 0, 0, 0, 0
            )
        )
        return Pair(splashTimerLength, packets)
    }
}
