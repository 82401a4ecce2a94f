/*
 * Logs a first-session event to Firebase only until the first-session flag in preferences is set,
 * and only while the cached age mode is adult. Otherwise the call does nothing.
 */
package app.util

import android.content.Context
import prilator.AgeControlManager
import com.android.billingclient.api.a_2
import com.google.firebase.analytics.FirebaseAnalytics
import com.alvolor.all.languages.translator.free.voice.translation.MyApp

fun Context.logFirstSessionEvent(eventName: String) {
    if (getPrefs(this).getBoolean("is_event_first_session_completed")) {
        return
    }
    if (MyApp.consentConfig?.cachedMode == AgeControlManager.AgeMode.AdultMode) {
        val bundle = a_2.a(eventName, eventName)
        FirebaseAnalytics.getInstance(this).logEvent(eventName, bundle)
    }
}
