package app.device3

import java.nio.Buffer
import java.nio.ByteBuffer

object TimeFormatUtils {

    /**
     * Converts byte array to long
     *
     * @param bytes
     * @return byte[] to long
     */
    fun bytesToLong(bytes: ByteArray): Long {
        // Input bytes are right-aligned and big-endian, so [0x01, 0x02] gives 258. More than 8
        // bytes gives a negative index and throws.
        val byteBuffer = ByteBuffer.allocate(8)
        val arr = ByteArray(8)

        for (i in 0..7) arr[i] = 0

        var i = 0

        for (b in bytes) {
            arr[8 - bytes.size + i] = b

            i++
        }

        byteBuffer.put(arr)
        (byteBuffer as Buffer).flip()

        return byteBuffer.long
    }

    /**
     * Converts int to its lower three bytes
     *
     * @param myInteger
     * @return byte arr
     */
    fun toThreeBytes(myInteger: Int): ByteArray {
        // Big-endian, so the top byte is dropped: 0x01020304 gives [0x02, 0x03, 0x04].
        val bytes = ByteBuffer.allocate(4).putInt(myInteger).array()

        return byteArrayOf(bytes[1], bytes[2], bytes[3])
    }

    /**
     * Formats spentTime to HH:mm:ss.SS format
     *
     * @param spentTime
     * @return HH:mm:ss.SS
     */
    fun formatTime(spentTime: Long): String {
        // 3723456 ms gives "01:02:03.45". The two digits are truncated, not rounded: 5 ms gives
        // "00" and 50 ms gives "05".
        val millisec = (spentTime % 1000).toInt()
        val sec = (spentTime / 1000).toInt() % 60
        val min = (spentTime / (60 * 1000) % 60).toInt()
        // Hours do not wrap, so more than 99 hours widens the field.
        val hr = (spentTime / (60 * 60 * 1000)).toInt()

        val formattedMilliSecond = if ((millisec >= 100)) {
            millisec.toString().substring(0, 2)
        } else {
            "0" + (millisec / 10).toString()
        }

        return "${String.format(
            "%02d",
            hr
        )}:${String.format("%02d", min)}:${String.format(
            "%02d",
            sec
        )}.$formattedMilliSecond"
    }

    /**
     * Formats spentTime to HH:mm:ss.SS format, trims extra zeros
     *
     * @param spentTime
     * @return HH:mm:ss.SS trimmed format
     */
    fun formatTimeTrimmed(spentTime: Long): String {
        val timeValues = arrayOfNulls<String>(4)
        val time = formatTime(spentTime)
        val timeSplitted = time.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        timeValues[0] = timeSplitted[0]
        timeValues[1] = timeSplitted[1]

        val splitedSecAndMilli =
            timeSplitted[2].split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        timeValues[2] = splitedSecAndMilli[0]
        timeValues[3] = splitedSecAndMilli[1]

        // 3723456 gives "01:02:03" with hundredths dropped, 63450 gives "01:03.45", and 3450 gives
        // "03.45".
        return when {
            timeValues[0] != "00" -> "${timeValues[0]}:${timeValues[1]}:${timeValues[2]}"
            timeValues[1] != "00" -> "${timeValues[1]}:${timeValues[2]}.${timeValues[3]}"
            else -> "${timeValues[2]}.${timeValues[3]}"
        }
    }

}
