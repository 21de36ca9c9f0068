package io.bytestring

import java.io.Closeable
import java.io.Flushable
import java.io.IOException

/**
 * A destination that bytes can be written to.
 */
interface ByteSink : Closeable, Flushable {
    /**
     * Writes [byteCount] bytes from [source] to this sink.
     */
    @Throws(IOException::class)
    fun write(source: okio.Buffer, byteCount: Long)

    /**
     * Pushes bytes held by this sink through to its destination; it may throw IOException.
     */
    @Throws(IOException::class)
    override fun flush()

    /** Returns the timeout for this sink. */
    fun timeout(): okio.Timeout

    /**
     * Closes this sink.
     */
    @Throws(IOException::class)
    override fun close()
}
