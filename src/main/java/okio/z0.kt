/*
 * Closes its socket when the async timeout fires, so a blocked read or write on it ends, and
 * reports timeouts as SocketTimeoutException.
 */
package okio

import java.io.IOException
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.logging.Level

/**
 * Closes the socket when a read or write on it times out.
 */
internal class z0(private val socket: Socket) : AsyncTimeout() {
  override fun newTimeoutException(cause: IOException?): IOException {
    val ioe = SocketTimeoutException("timeout")
    if (cause != null) ioe.initCause(cause)
    return ioe
  }

  override fun timedOut() {
    try {
      socket.close()
    } catch (e: Exception) {
      m0.a().log(Level.WARNING, "Failed to close timed out socket $socket", e)
    } catch (e: AssertionError) {
      // Only an AssertionError that l0.e accepts is logged; any other is rethrown.
      if (l0.e(e)) {
        m0.a().log(Level.WARNING, "Failed to close timed out socket $socket", e)
      } else {
        throw e
      }
    }
  }
}
