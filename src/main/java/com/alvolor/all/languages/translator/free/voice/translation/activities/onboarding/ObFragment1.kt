/*
 * Shows the first onboarding page and, the first time it is resumed while visible, reports that
 * step to the app's event logger and to Singular, Firebase Analytics and Amplitude. The view is
 * built in onCreateView. All reporting happens in onResume, behind a per-instance flag, so later
 * resumes of the same fragment send nothing.
 */
package com.alvolor.all.languages.translator.free.voice.translation.activities.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.talnevia.elysiumsdk.IntegrationSDK
import com.google.firebase.analytics.FirebaseAnalytics
import app.databinding.EmptyStateBinding
import org.json.JSONObject
import app.revenue.SingularEventTracker
import app.util.AnalyticsEvent
import app.util.LogEventManager

class ObFragment1: Fragment() {

    private var binding: EmptyStateBinding? = null
    val tracker = LogEventManager.getInstance()
    /**
     * Starts false on every new instance, so a recreated fragment reports again. Within one
     * instance it lets onResume log only once.
     */
    var tracked = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = EmptyStateBinding.inflate(layoutInflater)
        val view = binding!!.root
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    override fun onResume() {
        super.onResume()
        // isVisible requires the fragment to be added, not hidden and its view attached and shown,
        // so a resume before the page is on screen does not use up the flag.
        if (isVisible && !tracked) {
            tracked = true
            // ✅ توحيد LogEventManager + Singular + Firebase + Amplitude
            LogEventManager.logEventWithoutParams(
                tracker,
                requireContext(),
                AnalyticsEvent.OnboardingScreen1Event.instance
            )
            val name = "onboarding_screen_1"
            val step = 1
            val total = 3
            val source = "app_open"
            // The same four attributes (screen 1 of 3, opened from app_open) are built twice: as
            // JSON for Singular and as a Bundle for Firebase and Amplitude.
            val singularAttr = JSONObject().apply {
                put("sng_att_screen_name", name)
                put("sng_att_step", step)
                put("sng_att_total_steps", total)
                put("sng_att_source", source)
            }
            val firebaseAndAmplitudeParams = Bundle().apply {
                putString("sng_att_screen_name", name)
                putInt("sng_att_step", step)
                putInt("sng_att_total_steps", total)
                putString("sng_att_source", source)
            }
            // Only the Singular call is wrapped, so a failure there is logged and the Firebase and
            // Amplitude events below are still sent.
            try {
                SingularEventTracker.trackEvent("sng_onboarding_first_completed", singularAttr)
            } catch (e: Exception) {
                android.util.Log.e(
                    "SingularEventTracker",
                    "❌ Error sending event 'sng_onboarding_first_completed': ${e.message}",
                    e
                )
            }
            android.util.Log.d("event_firebase", "onboarding_step")
            FirebaseAnalytics.getInstance(requireContext())
                .logEvent("onboarding_step", firebaseAndAmplitudeParams)
            // ✅ إرسال الحدث إلى Amplitude عبر IntegrationSDK
            IntegrationSDK.logToAmplitude(firebaseAndAmplitudeParams, "onboarding_step")
        }
    }
}
