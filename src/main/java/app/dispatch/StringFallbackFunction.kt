/*
 * Either delegates to tk_2 with a WebView (code 0) or, for any other code, chooses a string from
 * the captured value and the argument.
 */
package app.dispatch

import android.webkit.WebView
import p.haeg.adnetwork.tk_2

/**
 * Runs the action selected by [operation]. For strings: a blank argument yields the longer of it
 * and the captured string, any other argument is combined with the captured string.
 */
class StringFallbackFunction(val expected: Any, val operation: Int)
    : Function1<Any?, Any?> {

    override fun invoke(checked: Any?): Any? {
        when(operation) {
            0 -> return (expected as tk_2).a(checked as WebView)
        }
        val arg = checked as String
        val original = expected as String
        var value = original
        if (arg.isBlank()) {
            // A blank argument replaces the captured string only if it is at least as long.
            // Example: captured "ab" with argument "   " (length 3) returns the spaces, while
            // argument " " returns "ab".
            if (arg.length >= original.length) {
                value = arg
            }
        } else {
            // A non-blank argument is always passed together with the captured string to c_2.c,
            // and that result is returned.
            value = androidx.camera.core.c_2.c(original, arg)
        }
        return value
    }
}
