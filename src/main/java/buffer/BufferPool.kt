package buffer

/** Byte-array views over buffers. */
object BufferPool {
    /** A byte array with the offset and limit of the data it holds. */
    class Slice(val array: ByteArray, val offset: Int, val limit: Int)
}
