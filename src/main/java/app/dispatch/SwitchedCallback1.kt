/*
 * Takes one argument and, by kind, either passes it as a WebView with target to a static call or
 * stores it as a map in target's b field, returning Unit.
 */
package app.dispatch

import android.webkit.WebView
import com.drabenex.android.xmediator.device_properties.device.network.service.b_2
import p.haeg.adnetwork.r4_2

/** See [SwitchedFunction0] — the same dispatch for a one-argument function. */
class SwitchedCallback1(@JvmField val target: Any?, @JvmField val kind: Int) : kotlin.jvm.functions.Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> r4_2.g(target as r4_2, p1 as WebView)
            else -> {
                @Suppress("UNCHECKED_CAST")
                (target as b_2).b = p1 as Map<String, Any?>
                Unit
            }
        }
    }
}
