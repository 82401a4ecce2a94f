/*
 * Function-reference object that, when invoked with an event name, calls consumePendingEvent on
 * its receiver and returns that result. The receiver must be a MainActivity, or invoke throws
 * ClassCastException.
 */
package app.main.listeners

import com.alvolor.all.languages.translator.free.voice.translation.activities.main.MainActivity
import kotlin.jvm.internal.FunctionReferenceImpl

class MainStringFunctionRef(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    Function1<String, Boolean> {
    override fun invoke(p0: String): Boolean {
        val consumePendingEvent = (this.receiver as MainActivity).consumePendingEvent(p0)
        return consumePendingEvent
    }
}
