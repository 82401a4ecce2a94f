/*
 * Runnable whose action code, set at construction, picks which cast is applied to entity and which
 * call runs on it. Codes 0 to 3 expect fixed types and every other code treats entity as a
 * Context. A mismatched entity fails with ClassCastException.
 */
package androidx.activity

import android.content.Context
import android.widget.PopupWindow
import com.inmobi.media.cf_2
import com.alvolor.all.languages.translator.free.voice.translation.MyApp
import com.vungle.ads.internal.omsdk.OMInjector
import prilator.AgeDialogs

class DispatchRunnable2(@JvmField val entity: Any, @JvmField val action: Int) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                val fr = entity as FullyDrawnReporter
                FullyDrawnReporter.a(fr)
            }

            1 -> {
                val fr = entity as OMInjector
                OMInjector.a(fr)
            }

            2 -> {
                val dpw = entity as PopupWindow
                dpw.dismiss()
            }

            3 -> {
                val app = entity as MyApp
                // The age dialog is shown only when the cached mode equals 3. The !! on
                // consentConfig and currentActivity throws NullPointerException if either is null
                // when run executes.
                if (MyApp.consentConfig!!.cachedModeValue != null) {
                    val mode = MyApp.consentConfig!!.cachedModeValue
                    if (mode != null && mode == 3) {
                        AgeDialogs.showAgeDialog(app.currentActivity!!, MyApp.consentConfig!!.cachedModeValue)
                    }
                }
            }

            else -> {
                val context = entity as Context
                cf_2.d(context)
            }
        }
    }
}
