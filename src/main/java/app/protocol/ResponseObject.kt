package app.protocol

import command.CommandBuilder
import java.nio.ByteBuffer
import kotlin.experimental.and

class ResponseObject {
    var code: Long = -1
    var length = 0
    var crc = 0
    var bytes: MutableList<Byte> = ArrayList()
    @JvmField val tags = ArrayList<Long>()
    @JvmField val values = ArrayList<ByteArray>()
    @JvmField val valuesLong = ArrayList<Long>()
    /**
     * Starts at -1, a value no tag code has.
     */
    var lastTag: Long = -1

    class Cursor2(start: Int, flags: Int) {
        /**
         * Bit 0 of flags starts the cursor at 0, ignoring start.
         */
        @JvmField var position = if (flags and 1 != 0) 0 else start
    }

    // Reads a big-endian value of up to 8 bytes; longer values are skipped and read as 0
    fun readValue(tst: ByteArray, length: Int,cursor: Cursor2): Long {
        var id: Long = 0

        if (length <= Long.SIZE_BYTES) {
            // sliceArray throws if fewer than length bytes remain.
            val data = tst.sliceArray(cursor.position until cursor.position + length)
            val buffer = ByteBuffer.allocate(Long.SIZE_BYTES)
            val paddedArray = ByteArray(Long.SIZE_BYTES) { 0 }
            // Right-aligns the bytes: 01 02 becomes 00 00 00 00 00 00 01 02, read as 258.
            data.forEachIndexed { index, byte ->
                paddedArray[Long.SIZE_BYTES - data.size + index] = byte
            }
            buffer.put(paddedArray)
            buffer.flip()
            id = buffer.long;
        }
        cursor.position += length
        return id
    }

    // A first byte of 0x80 or more gives the length of the following value, else it is the value itself
    fun readVarint(tst: ByteArray, cursor: Cursor2): Long {
        val sign = (tst[cursor.position++] and 0xFF.toByte()).toUByte().toInt()
        // E.g. 0x82 01 00 reads 256, 0x7F reads 127, and 0x80 reads 0 with no following bytes.
        val id: Long = if (sign.toUInt() >= 0x80u) {
            val l = (sign - 0x80).toLong()
            readValue(tst, l.toInt(), cursor)
        }
        else {
            sign.toLong()
        }
        return id
    }

    companion object {
        /** Size of the whole frame (code, length, body, CRC) once its header is readable, else -1. */
        fun frameSize(data: ByteArray): Int = runCatching {
            val r = ResponseObject()
            val cursor = Cursor2(0, 1)
            r.readVarint(data, cursor)
            val length = r.readVarint(data, cursor).toInt()
            cursor.position + length + 2
        }.getOrDefault(-1)

        /** Decodes a frame built by CommandBuilder.build(false); null when it is not a valid one. */
        fun parse(data: ByteArray): ResponseObject? = runCatching {
            val r = ResponseObject()
            r.bytes = data.toMutableList()
            val cursor = Cursor2(0, 1)
            r.code = r.readVarint(data, cursor)
            r.length = r.readVarint(data, cursor).toInt()
            val end = cursor.position + r.length
            r.crc = ((data[end].toInt() and 0xff) shl 8) or (data[end + 1].toInt() and 0xff)
            if (r.crc != CommandBuilder.crc16(data, end)) return null
            while (cursor.position < end) {
                val tag = r.readVarint(data, cursor)
                val size = r.readVarint(data, cursor).toInt()
                val value = data.copyOfRange(cursor.position, cursor.position + size)
                r.tags.add(tag)
                r.values.add(value)
                r.valuesLong.add(r.readValue(data, size, cursor))
                r.lastTag = tag
            }
            r
        }.getOrNull()
    }

    override fun toString(): String {
        return "ResponseObject{" +
                "length=" + length +
                ", crn=" + MessageCode.Companion +
                ", tags=" + tags +
                ", valuesLong=" + valuesLong +
                ", crc=" + crc +
                '}'
    }
}
