/*
 * Function-reference object that passes an event name to logEvent on its receiver. The receiver
 * must be a MainActivity, and invoke returns nothing.
 */
package app.main.listeners

import com.alvolor.all.languages.translator.free.voice.translation.activities.main.MainActivity
import kotlin.jvm.internal.FunctionReferenceImpl

class MainStringActionRef(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<String, Unit> {
    override fun invoke(p0: String) {
        (this.receiver as MainActivity).logEvent(p0)
    }
}
