package io.bytestring

import java.io.IOException
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.logging.Level
import java.util.logging.Logger

private val logger = Logger.getLogger("okio.Okio")

/** Android's getsockname bug shows as an AssertionError with a cause and this message. */
private fun AssertionError.isExpectedAssertionError() = cause != null && message?.contains("getsockname failed") == true

/** A timeout that closes a socket if operations on that socket blocks. */
class SocketCloser(
    val socket: Socket
) : okio.AsyncTimeout() {
    /**
     * Callers see a SocketTimeoutException, and the original cause is kept when one is given.
     */
    override fun newTimeoutException(cause: IOException?): IOException {
        return SocketTimeoutException("timeout").apply {
            if (cause != null) {
                initCause(cause)
            }
        }
    }

    /**
     * Closing the socket unblocks threads waiting on it. A failure is logged, not thrown. An
     * AssertionError is swallowed only when isExpectedAssertionError says so, and is otherwise
     * rethrown.
     */
    override fun timedOut() {
        try {
            socket.close()
        } catch (e: Exception) {
            logger.log(Level.WARNING, "Failed to close timed out socket $socket", e)
        } catch (e: AssertionError) {
            if (e.isExpectedAssertionError()) {
                logger.log(Level.WARNING, "Failed to close timed out socket $socket", e)
            } else {
                throw e
            }
        }
    }
}
