/*
 * Holds a logger and a regex whose first group captures the quoted name that opens a line.
 */
package app.threaddump

import app.logging.InternalLogger

internal class ThreadDumpParser(private val internalLogger: InternalLogger) {

    private companion object {
        /** Matches a line that starts with a quoted thread name. */
        val THREAD_NAME_PATTERN = """^"(.+)".+$""".toRegex()
    }
}
