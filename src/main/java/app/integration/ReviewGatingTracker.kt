/*
 * Sends each review gating event to Firebase Analytics, using the event's name both as the logged
 * event name and as its event_name parameter, then writes a debug log line.
 */
package app.integration

import android.os.Bundle
import android.util.Log
import com.talnevia.elysiumsdk.reviewgating.core.ReviewGatingEvent
import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewGatingAnalytics
import com.google.firebase.analytics.FirebaseAnalytics
import com.alvolor.all.languages.translator.free.voice.translation.MyApp

class ReviewGatingTracker(private val app: MyApp) : ReviewGatingAnalytics {
    override fun track(event: ReviewGatingEvent) {
        val bundle = Bundle().apply {
            putString("event_name", event.name)
        }
        FirebaseAnalytics.getInstance(app).logEvent(event.name, bundle)
        Log.d("ReviewGating", "Event tracked: ${event.name}")
    }

}
