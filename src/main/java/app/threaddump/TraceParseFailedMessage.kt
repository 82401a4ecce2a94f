/*
 * A parameterless function object returning fixed text for when no thread dump was parsed.
 */
package app.threaddump

/** Message issued if thread dump is not parsed. */
object TraceParseFailedMessage : () -> String {
    override fun invoke() = "Parsing tracing information for the exit reason wasn't successful, no thread dumps were parsed."
}
