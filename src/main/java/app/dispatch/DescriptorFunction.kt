/*
 * Code 0 hands the captured aw and a WebView argument to aw.g. Any other code sets the argument's
 * b to an empty list and returns Unit.
 */
package app.dispatch

import android.webkit.WebView
import p.haeg.adnetwork.aw
import rn.a_2

/**
 * Runs the action selected by [operation]; otherwise gives the descriptor builder passed in an
 * empty annotation list.
 */
class DescriptorFunction(val expected: Any, val operation: Int)
    : Function1<Any?, Any?> {

    override fun invoke(checked: Any?): Any? {
        when(operation) {
            0 -> return aw.g(expected as aw, checked as WebView)
        }
        (checked as a_2).b = emptyList()
        return Unit
    }
}
