/*
 * Each method casts the stored pair to different types, so one instance works only for the
 * callback its values were built for. Any other method throws ClassCastException.
 */
package app.util

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.adapty.ui.AdaptyPaywallView
import d7.j
import p.haeg.adnetwork.a5_2
import p.haeg.w.`qi_2$b`
import app.media.event.m0_2
import z8.x0_2
import z8.z_2

// Shared callback: each implemented interface reads the two stored values as the types it needs
class InsetsCallback(val paywallView: Any, val callback: Any) :
    OnApplyWindowInsetsListener,
    a5_2.a_2,
    j.g.a_2 {

    override fun a(kind: Int, info: m0_2, indexes: IntArray): x0_2 {
        val builder = z_2.a_2<j.f_2>()
        // Adds one entry for each index from 0 to info.a - 1, so indexes must hold at least info.a
        // values.
        for (i in 0 until info.a) {
            builder.c(j.f_2(kind, info, i, paywallView as j.c_2, indexes[i], callback as String))
        }
        return builder.i()
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val view = paywallView as AdaptyPaywallView
        val fn = callback as (Insets) -> Unit
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Clearing the paywall view's listener before invoking the callback means the system bar
        // insets are reported only once. The insets are returned unconsumed, so child views still
        // receive them.
        ViewCompat.setOnApplyWindowInsetsListener(view, null)
        fn.invoke(bars)
        return insets
    }

    override fun run() {
        `qi_2$b`.b(paywallView as `qi_2$b`, callback as View)
    }
}
