/*
 * Acts as a one-argument function: kind 0 passes a Long to target, and every other kind treats the
 * argument as a nullable message for a ConversationFragment, shows it as a toast and hides the
 * progress view.
 */
package app.dispatch

import android.view.View
import app.util.showToast
import com.alvolor.all.languages.translator.free.voice.translation.R
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.conversation.ConversationFragment
import p.haeg.adnetwork.x1_2

/** See [SwitchedFunction0] — the same dispatch for a one-argument function. */
class SwitchedFunction1(@JvmField val target: Any?, @JvmField val kind: Int) : kotlin.jvm.functions.Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> (target as x1_2).a(p1 as Long)
            else -> {
                var message = p1 as String?
                val fragment = target as ConversationFragment
                // A null message does nothing, leaving the progress view as it was.
                if (message != null) {
                    val context = fragment.binding.root.context
                    // Map known error codes to localized messages
                    if (message == "exceed") {
                        // Only the exact text exceed is replaced; otherwise a text containing
                        // network_error in any case, such as NETWORK_ERROR_TIMEOUT, gets the
                        // connection message, and anything else is shown as received.
                        message = fragment.getString(R.string.limit_has_been_exceeded)
                    } else if (message.contains("network_error", ignoreCase = true)) {
                        message = fragment.getString(R.string.error_internet_connection)
                    }
                    context.showToast(message)
                    fragment.binding.progressView.visibility = View.GONE
                }
                Unit
            }
        }
    }
}
