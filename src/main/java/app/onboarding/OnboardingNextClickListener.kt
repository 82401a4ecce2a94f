/*
 * Handles taps on the onboarding "next" control by either moving the activity's view pager forward
 * one page or, on the final page, finishing onboarding. The finishing path sets a preference flag,
 * sends the same four attributes as a JSON object to Singular and as a Bundle to Firebase and
 * Amplitude, then hands navigation to ReviewGatingManager, which opens the main screen (after an
 * interstitial in the TEST2 and TEST5 flows).
 */
package app.onboarding

import android.os.Bundle
import android.util.Log
import android.view.View
import app.util.PrefsStore
import com.talnevia.elysiumsdk.IntegrationSDK
import com.talnevia.elysiumsdk.reviewgating.ReviewGatingManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.alvolor.all.languages.translator.free.voice.translation.activities.onboarding.OnboardingActivity
import app.revenue.SingularEventTracker
import app.util.isPremium
import com.alvolor.all.languages.translator.free.voice.translation.adsmanager.showInterstitialAd
import flow.FlowType
import org.json.JSONObject

class OnboardingNextClickListener(
    val totalSteps: Int,
    val activity: OnboardingActivity
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // On the last page: mark onboarding as done, log completion and continue through review gating
        if (activity.binding.viewPager.currentItem == totalSteps - 1) {
            PrefsStore.getInstance(activity).putBoolean2("is_onboarding_new", true)

            val singularJson = JSONObject().apply {
                put("sng_att_screen_name", "onboarding_screen_3")
                put("sng_att_next_screen", "main")
                put("sng_att_total_steps", totalSteps)
                put("sng_att_status", "completed")
            }

            val firebaseBundle = Bundle().apply {
                putString("sng_att_screen_name", "onboarding_screen_3")
                putString("sng_att_next_screen", "main")
                putInt("sng_att_total_steps", totalSteps)
                putString("sng_att_status", "completed")
            }

            // A Singular failure is only logged, so the Firebase and Amplitude logging and the
            // navigation still run.
            try {
                SingularEventTracker.trackEvent("sng_onboarding_last_completed", singularJson)
            } catch (e: Exception) {
                Log.e("SingularEventTracker", "❌ Error sending event 'sng_onboarding_last_completed': ${e.message}", e)
            }

            FirebaseAnalytics.getInstance(activity).logEvent("onboarding_complete", firebaseBundle)

            IntegrationSDK.logToAmplitude(firebaseBundle, "onboarding_complete")

            // The flow decides how onboarding ends: TEST2 and TEST5 show a non-premium user an
            // interstitial first and open the main screen once it is over.
            ReviewGatingManager.showOrProceed(activity, {
                when (activity.currentFlow) {
                    FlowType.TEST2, FlowType.TEST5 -> if (!isPremium(activity)) {
                        showInterstitialAd(activity, "onboarding_complete") { activity.openMainScreen() }
                    } else {
                        activity.openMainScreen()
                    }
                    else -> activity.openMainScreen()
                }
            })

            // Returning here stops the page advance below.
            return
        }
        // On earlier pages the pager just moves forward by one, for example from index 0 to 1.
        activity.binding.viewPager.setCurrentItem(activity.binding.viewPager.currentItem + 1)
    }
}
