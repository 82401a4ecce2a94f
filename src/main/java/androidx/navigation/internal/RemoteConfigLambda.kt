/*
 * A callback whose classId picks its action. Case 0 forwards a NavDestination to
 * NavControllerImpl.k. Case 1 sets a fixed interval on the argument. Any other classId only
 * requires a Boolean argument and returns Unit.
 */
package androidx.navigation.internal

import androidx.navigation.NavDestination

class RemoteConfigLambda(val classId: Int) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        when (classId) {
            0 -> return NavControllerImpl.k(arg as NavDestination)
            1 -> {
                // 43200 seconds (12 hours)
                (arg as jb.k.a_2).a(43200L)
                return Unit
            }
            else -> {
                arg as Boolean
                return Unit
            }
        }
    }
}
