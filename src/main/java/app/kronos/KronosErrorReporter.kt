/*
 * Sends errors from host calls to the internal logger at ERROR level for maintainers; the other
 * callback is ignored.
 */
package app.kronos

import kronos.c_2
import t1.a_2

class KronosErrorReporter(private val internalLogger: a_2) : c_2 {

    override fun a(host: String) {
        // DO NOTHING
    }

    override fun b(host: String, throwable: Throwable) {
        internalLogger.b(
            a_2.c_2.ERROR,
            a_2.d_2.MAINTAINER,
            { "Kronos onError @host:$host" },
            throwable
        )
    }
}
