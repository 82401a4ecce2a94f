/*
 * Depending on the operation code, this function calls h1_2 with a Boolean, pi_2 with any value,
 * or a_2.a with a class and a j. Any other code wraps the captured F and the continuation in an E,
 * hands it to loader.a.c, and then returns Unit.
 */
package app.dispatch

import com.drabenex.xmediator.core.infrastructure.api.interceptors.a_2
import com.drabenex.xmediator.core.infrastructure.api.interceptors.j
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.mediation.applovin.internal.E
import com.drabenex.xmediator.mediation.applovin.internal.F
import p.haeg.adnetwork.h1_2
import p.haeg.adnetwork.pi_2
import kotlin.reflect.KClass

/** Runs the action selected by [operation] on the captured [expected] object and the argument. */
class InterceptorFunction(val expected: Any, val operation: Int)
    : Function1<Any?, Any?> {

    override fun invoke(checked: Any?): Any? {
        when(operation) {
            // The argument must be a Boolean; a null or non-Boolean argument fails the cast.
            0 -> return (expected as h1_2).a(checked as Boolean)
            1 -> return (expected as pi_2).d(checked)
            2 -> return a_2.a(expected as KClass<*>, checked as j)
            else -> {
                val continuation = checked as SafeContinuation
                val loader = expected as F
                loader.a.c(E(loader, continuation))
                return Unit
            }
        }
    }

}
