/*
 * Runnable that shows the age dialog over the app's current activity when the cached age mode
 * value is 3 (blocked).
 */
package androidx.activity

import com.alvolor.all.languages.translator.free.voice.translation.MyApp
import prilator.AgeDialogs

class DispatchRunnable2(@JvmField val entity: Any, @JvmField val action: Int) : Runnable {
    override fun run() {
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
