/*
 * A ConnectException that also exposes the throwable that caused it through an overridden cause.
 */
package timeout

import java.net.ConnectException

public class ConnectCauseException(message: String, override val cause: Throwable?) : ConnectException(message)
