/*
 * A parameterless function object returning the fixed stack-trace failure text.
 */
package app.threaddump

/** Message issued if getting all stack traces fails. */
object StackTraceFetchFailedMessage : () -> String {
    override fun invoke() = "Failed to get all stack traces."
}
