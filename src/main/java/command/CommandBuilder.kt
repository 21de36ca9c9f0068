/*
 * Turns a message code and tag/value pairs into bytes. Callers fill the parallel tags and values
 * lists, then call build. build writes each pair, wraps the body in the code and its length, and
 * appends the CRC unless the frame is nested. varint and crc16 are static, so Java callers can use
 * them without an instance.
 */
package command

import java.io.ByteArrayOutputStream

/**
 * Encoder of one message in the device's wire format (read back by app.protocol.ResponseObject):
 *   frame = code, body length, body, CRC-16 (big-endian, CCITT over code..body)
 *   body  = per tag: tag, value length, value bytes
 * Code, tags and lengths are written as ResponseObject.readVarint reads them: below 0x80 a single
 * byte, else 0x80 + n followed by n big-endian bytes. Values are added with app.ipc.CommonUtils
 * (writeLong, writeString, writeLongArray).
 */
class CommandBuilder(@JvmField val code: Long) {
    /**
     * Parallel with values: tags[i] is written with values[i], in the order they were added. build
     * indexes values by the tag's position, so values needs at least as many entries as tags.
     */
    @JvmField
    val tags: MutableList<Long> = ArrayList()

    @JvmField
    val values: MutableList<ByteArray> = ArrayList()

    fun writeLength(length: Int, out: MutableList<Byte>) {
        varint(length.toLong()).forEach { out.add(it) }
    }

    /**
     * [nested] builds a step to be embedded in another message (a scenario step), which carries no
     * CRC; otherwise a frame ready to be written to the device.
     */
    fun build(nested: Boolean): ByteArray {
        val body = ByteArrayOutputStream()
        tags.forEachIndexed { i, tag ->
            body.write(varint(tag))
            body.write(varint(values[i].size.toLong()))
            body.write(values[i])
        }
        val frame = ByteArrayOutputStream()
        frame.write(varint(code))
        // The length is read from the finished body buffer, which is why the body is assembled
        // first.
        frame.write(varint(body.size().toLong()))
        body.writeTo(frame)
        if (!nested) {
            val crc = crc16(frame.toByteArray())
            // write(Int) keeps only the low 8 bits, so these two writes put the high byte first,
            // then the low byte.
            frame.write(crc shr 8)
            frame.write(crc and 0xff)
        }
        return frame.toByteArray()
    }

    companion object {
        @JvmStatic
        fun varint(value: Long): ByteArray {
            if (value in 0..0x7f) return byteArrayOf(value.toByte())
            var n = 8
            // Drops leading zero bytes but keeps at least one. For example, 0x1234 stops at n = 2
            // and gives 0x82 0x12 0x34, and 0x80 gives 0x81 0x80. A negative value keeps all 8
            // bytes, 9 in total.
            while (n > 1 && (value ushr ((n - 1) * 8)) == 0L) n--
            return ByteArray(n + 1) { i -> if (i == 0) (0x80 + n).toByte() else (value ushr ((n - i) * 8)).toByte() }
        }

        /** CRC-16/CCITT-FALSE (poly 0x1021, init 0xFFFF). */
        @JvmStatic
        fun crc16(data: ByteArray, length: Int = data.size): Int {
            var crc = 0xffff
            for (i in 0 until length) {
                crc = crc xor ((data[i].toInt() and 0xff) shl 8)
                repeat(8) { crc = if (crc and 0x8000 != 0) (crc shl 1) xor 0x1021 else crc shl 1 }
                crc = crc and 0xffff
            }
            return crc
        }
    }
}
