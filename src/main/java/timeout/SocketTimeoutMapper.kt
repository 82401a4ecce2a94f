/*
 * Turns a failure whose innermost cause is a socket timeout into a SocketTimeoutCauseException
 * that wraps the original and puts the request url and configured socket timeout in its message.
 * Any other failure, including null, passes through unchanged.
 */
package timeout

import java.net.SocketTimeoutException
import plugins.RequestTimeout
import request.RequestData

internal class SocketTimeoutMapper(private val request: RequestData) : (Throwable?) -> Throwable? {
    override fun invoke(cause: Throwable?): Throwable? {
        // Only a socket timeout at the root of the cause chain is rewrapped.
        return when (cause?.immediateAndAllCauses()?.lastOrNull()) {
            is SocketTimeoutException -> {
                // Falls back to the text unknown when the request has no timeout config or no
                // socket timeout set.
                val duration = (request.timeoutConfig() as RequestTimeout.Config?)?.socketTimeoutMillis ?: "unknown"
                SocketTimeoutCauseException("Socket timeout has expired [url=${request.url}, socket_timeout=$duration] ms", cause)
            }
            else -> cause
        }
    }

    private fun Throwable.immediateAndAllCauses(): Sequence<Throwable> {
        // The sequence starts with the throwable itself, so a throwable with no cause is its own
        // last element.
        return generateSequence(this) { cause: Throwable -> cause.cause }
    }
}
