/*
 * Function reference that passes a string to logEvent on the receiving InputActivity. Any other
 * receiver makes invoke throw ClassCastException.
 */
package inputscreen.listeners

import com.alvolor.all.languages.translator.free.voice.translation.activities.inputScreen.InputActivity
import kotlin.jvm.internal.FunctionReferenceImpl

internal class ActivityStringAction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    Function1<String, Any?> {
    override fun invoke(p1: String): Any? {
        return (receiver as InputActivity).logEvent(p1)
    }
}
