/*
 * Logs a first-session event to Firebase only until the first-session flag in preferences is set,
 * and only while the cached age mode is adult. Otherwise the call does nothing.
 */
package app.util

import android.content.Context
import prilator.AgeControlManager
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import com.alvolor.all.languages.translator.free.voice.translation.MyApp

object FirstSessionEventLogger {
    fun logFirstSessionEvent(context: Context, eventName: String) {
        if (getPrefs(context).getBoolean("is_event_first_session_completed")) {
            return
        }
        if (MyApp.consentConfig?.cachedMode == AgeControlManager.AgeMode.AdultMode) {
            val bundle = bundleOf(eventName to eventName)
            FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle)
        }
    }
}
