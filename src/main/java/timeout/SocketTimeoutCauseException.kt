/*
 * A SocketTimeoutException that carries the underlying failure as its cause.
 */
package timeout

import java.net.SocketTimeoutException

public class SocketTimeoutCauseException(message: String, override val cause: Throwable?) : SocketTimeoutException(message)
