/*
 * Lets one Function1 class stand for four callbacks, each taking a payload fixed at construction
 * plus the call's argument; opcodes 0 to 2 forward both to helpers, and any other opcode builds an
 * "x: y" text from a z1_2 at the index given by the argument.
 */
package androidx.navigation

import android.os.Bundle
import androidx.room.AmbiguousColumnResolver
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.b_2
import kotlin.jvm.internal.Ref
import tn.z1_2

/** Applies one of several functions to its argument, chosen by [opcode]. */
class IndexedLabelFunction(@JvmField val payload: Any, @JvmField val opcode: Int) :
    Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? =
        when (opcode) {
            0 -> NavDeepLink.h(payload as Bundle, p1 as String)
            1 ->
                AmbiguousColumnResolver.c(payload as Ref.ObjectRef<*>, p1 as List<*>)
            2 ->
                b_2.a.a(
                    payload as gn.y_2,
                    p1 as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.c_2.a_2
                )
            else ->
                (payload as z1_2).let { ex ->
                    val index = p1 as Int
                    "${ex.e[index]}: ${ex.d(index).h()}"
                }
        }
}
