/*
 * A parameterless function object returning fixed text for a failed crash trace read.
 */
package app.threaddump

/** Message issued if reading the crash trace fails. */
object CrashTraceReadFailedMessage : () -> String {
    override fun invoke() = "Failed to read crash trace stream."
}
