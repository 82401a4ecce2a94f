/*
 * A callback whose classId picks its action, using the captured receiver. It forwards to
 * NavGraphImpl.b or TypeReference.a, or formats one indexed entry of an f_2 as text.
 */
package androidx.navigation.internal

import androidx.navigation.NavDestination
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection
import rn.f_2

class LabelFormatter(val receiver: Any?, val classId: Int) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? =
        when (classId) {
            0 -> NavGraphImpl.b(receiver, arg as NavDestination)
            1 -> TypeReference.a(receiver as TypeReference, arg as KTypeProjection)
            else -> {
                // For index 2 it reads f[2] and g[2] and returns "f[2]: " followed by g[2].h(). An
                // index outside either array throws.
                val index = arg as Int
                val descriptor = receiver as f_2
                "${descriptor.f[index]}: ${descriptor.g[index].h()}"
            }
        }
}
