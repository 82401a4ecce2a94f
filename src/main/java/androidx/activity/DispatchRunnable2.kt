/*
 * Runnable whose action code, set at construction, picks which cast is applied to entity and which
 * call runs on it: code 2 dismisses a PopupWindow, code 3 shows the age dialog over the app's
 * current activity when the cached age mode value is 3 (blocked). A mismatched entity fails with
 * ClassCastException. (Its other codes call library members that no served library or file holds;
 * they are left out.)
 */
package androidx.activity

import android.widget.PopupWindow
import com.alvolor.all.languages.translator.free.voice.translation.MyApp
import prilator.AgeDialogs

class DispatchRunnable2(@JvmField val entity: Any, @JvmField val action: Int) : Runnable {
    override fun run() {
        when (action) {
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
        }
    }
}
