/*
 * Wraps a target as a one-argument function whose kind picks the call: 0 hands a WebView to the
 * target's a method, and any other kind returns a one-element SharedPreferencesMigration list.
 */
package app.dispatch

import android.content.Context
import android.webkit.WebView
import androidx.datastore.preferences.SharedPreferencesMigration
import da.f_2
import p.haeg.adnetwork.sf_2

// Runs the one-argument callback selected by [kind] on [target].
class ResultBridge(val target: Any, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> (target as sf_2.a_2).a(p1 as WebView)
        else -> {
            val context = p1 as Context
            val holder = target as f_2
            listOf(SharedPreferencesMigration(context, holder.b))
        }
    }
}
