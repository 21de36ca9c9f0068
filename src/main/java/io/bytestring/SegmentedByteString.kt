/*
 * Holds a byte string whose bytes are spread over several arrays, each used from a start position
 * and located through a directory of cumulative end counts and start positions. Access,
 * comparison, hashing and digesting walk the segments run by run, while text forms first flatten
 * everything with copy(). writeTo passes the runs to a Buffer2 as Segment objects built from these
 * arrays and run bounds.
 */
package io.bytestring

import bytes.arrayRangeEquals
import bytes.checkOffsetAndCount

/**
 * The base ByteString receives EMPTY_DATA; content lives in segments and directory. Example: 4
 * bytes from index 3 of one array, then 6 bytes from index 0 of another, gives directory [4, 10,
 * 3, 0] and size 10.
 */
internal class SegmentedByteString(
    @Transient internal val segments: Array<ByteArray>,
    /**
     * The first [segments].size entries hold the cumulative byte count at the end of each segment;
     * the following entries hold the position in each segment's array where its bytes start.
     */
    @Transient
    internal val directory: IntArray
) : ByteString(ByteString.Companion.EMPTY_DATA) {
    /**
     * Like hex, toString and toAsciiLowercase below, this builds a contiguous copy on every call
     * and delegates to it.
     */
    override fun base64(): String = copy().base64()
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        // Any ByteString of equal size and equal bytes matches, whether segmented or contiguous.
        if (other is ByteString && other.size() == size() &&
            rangeEquals(0, other, 0, size())
        ) {
            return true
        }
        return false
    }
    override fun digest(algorithm: String): ByteString {
        val digest = java.security.MessageDigest.getInstance(algorithm)
        var pos = 0
        val segmentsSize = segments.size
        for (s in 0 until segmentsSize) {
            // Each segment contributes directory[s] - pos bytes from its start position, pos being
            // the previous cumulative end: in the example, 4 bytes from index 3, then 6 from index
            // 0.
            val segmentOffset = directory[segmentsSize + s]
            val nextSegmentOffset = directory[s]

            val segment = segments[s]
            digest.update(
                segment,
                segmentOffset,
                nextSegmentOffset - pos
            )
            pos = nextSegmentOffset
        }
        return ByteString(digest.digest())
    }
    override fun hashCode(): Int {
        // A nonzero hash is a cached result; a computed 0 is recomputed on each call.
        val result = hash
        if (result != 0) {
            return result
        }

        var pos = 0
        var h = 1
        val segmentsSize = segments.size
        for (s in 0 until segmentsSize) {
            val segmentOffset = directory[segmentsSize + s]
            val nextSegmentOffset = directory[s]

            val segment = segments[s]
            val segmentLimit = segmentOffset + nextSegmentOffset - pos
            for (i in segmentOffset until segmentLimit) {
                // Bytes are folded in order with 31 * h + byte from 1, signed values included,
                // whatever the segment boundaries.
                h = 31 * h + segment[i]
            }
            pos = nextSegmentOffset
        }
        return h.also { hash = it }
    }
    override fun size(): Int = directory[segments.size - 1]
    override fun hex(): String = copy().hex()
    override fun getByte(pos: Int): Byte {
        // pos is checked against the total size before any lookup.
        checkOffsetAndCount((directory[segments.size - 1]).toLong(), pos.toLong(), 1L)
        val segment = yi.e_2.p(this, pos)
        // pos minus the segment's starting cumulative count, plus its start position, gives the
        // array index: in the example, pos 6 in segment 1 reads index 6 - 4 + 0 = 2 of the second
        // array.
        val segmentOffset = if (segment == 0) 0 else directory[segment - 1]
        val runOffset = directory[segments.size + segment]
        return segments[segment][pos - segmentOffset + runOffset]
    }
    internal override fun rangeEquals(
        offset: Int,
        other: ByteString,
        otherOffset: Int,
        byteCount: Int
    ): Boolean {
        // Out-of-range offsets answer false rather than failing.
        if (offset < 0 || offset > size() - byteCount) {
            return false
        }

        var segment = yi.e_2.p(this, offset)
        var pos = offset
        var otherPos = otherOffset
        var remaining = byteCount
        while (remaining > 0) {
            val segmentOffset = if (segment == 0) 0 else directory[segment - 1]
            val segmentSize = directory[segment] - segmentOffset

            val runOffset = directory[segments.size + segment]
            val runPos = pos - segmentOffset + runOffset
            // A run is the smaller of the bytes still wanted and directory[segment] - pos, the
            // bytes left in this segment: offset 2, byteCount 5 over the example compares 2 bytes
            // in segment 0, then 3 in segment 1.
            val runSize = minOf(remaining, segmentSize + segmentOffset - pos)

            if (!other.rangeEquals(otherPos, segments[segment], runPos, runSize)) {
                return false
            }

            pos += runSize
            otherPos += runSize
            remaining -= runSize
            segment++
        }
        return true
    }
    internal override fun rangeEquals(
        offset: Int,
        other: ByteArray,
        otherOffset: Int,
        byteCount: Int
    ): Boolean {
        // Unlike the ByteString overload, the range in other is validated here too.
        if (offset < 0 || offset > size() - byteCount ||
            otherOffset < 0 || otherOffset > other.size - byteCount
        ) {
            return false
        }

        var segment = yi.e_2.p(this, offset)
        var pos = offset
        var otherPos = otherOffset
        var remaining = byteCount
        while (remaining > 0) {
            val segmentOffset = if (segment == 0) 0 else directory[segment - 1]
            val segmentSize = directory[segment] - segmentOffset

            val runOffset = directory[segments.size + segment]
            val runPos = pos - segmentOffset + runOffset
            val runSize = minOf(remaining, segmentSize + segmentOffset - pos)

            if (!arrayRangeEquals(segments[segment], runPos, other, otherPos, runSize)) {
                return false
            }

            pos += runSize
            otherPos += runSize
            remaining -= runSize
            segment++
        }
        return true
    }
    override fun toString(): String = copy().toString()
    override fun toAsciiLowercase(): ByteString = copy().toAsciiLowercase()
    override fun copyBytes(): ByteArray {
        val result = ByteArray(size())
        var pos = 0
        var resultPos = 0
        val segmentsSize = segments.size
        for (s in 0 until segmentsSize) {
            val segmentOffset = directory[segmentsSize + s]
            val nextSegmentOffset = directory[s]

            val segmentSize = nextSegmentOffset - pos
            segments[s].copyInto(
                destination = result,
                destinationOffset = resultPos,
                startIndex = segmentOffset,
                endIndex = segmentOffset + segmentSize
            )

            resultPos += segmentSize
            pos = nextSegmentOffset
        }
        return result
    }
    override fun toByteArray(): ByteArray = copyBytes()
    /**
     * offset and byteCount are not validated here, so callers must pass a range within size().
     */
    internal override fun writeTo(buffer: Buffer2, offset: Int, byteCount: Int) {
        var segment = yi.e_2.p(this, offset)
        var pos = offset
        var remaining = byteCount
        while (remaining > 0) {
            val segmentOffset = if (segment == 0) 0 else directory[segment - 1]
            val segmentSize = directory[segment] - segmentOffset

            val runOffset = directory[segments.size + segment]
            val runPos = pos - segmentOffset + runOffset
            val runSize = minOf(remaining, segmentSize + segmentOffset - pos)

            val s = Segment(
                segments[segment],
                runPos,
                runPos + runSize,
                shared = true,
                owner = false,
            )
            // An empty buffer gets the segment as a one-element circular list; otherwise it is appended after the tail.
            val head = buffer.head
            if (head == null) {
                s.prev = s
                s.next = s
                buffer.head = s
            } else {
                head.prev!!.push(s)
            }

            pos += runSize
            remaining -= runSize
            segment++
        }
        // The size grows once by byteCount after all runs are linked.
        buffer.size += byteCount.toLong()
    }
    fun copy(): ByteString = ByteString(copyBytes())
}
