/*
 * Reacts to rewarded ad events for the word-of-the-day screen. Earning a reward sets the
 * activity's isBusy flag, and the later dismissal checks that flag, highlights a random letter and
 * then clears it. As a result, an ad closed without onEarnedReward having run grants nothing.
 * Load, show failure and dismissal all refresh the next button. Show failures are reported as an
 * ad_impression_failed event to Firebase Analytics and through the integration SDK, and
 * impressions are passed with their revenue to the analytics logger.
 */
package ralteto.listeners

import android.os.Bundle
import android.util.Log
import com.talnevia.elysiumsdk.IntegrationSDK
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.google.firebase.analytics.FirebaseAnalytics
import com.alvolor.all.languages.translator.free.voice.translation.activities.ralteto.RalteToActivity
import com.weldedor.android.xmediator.core.api.RewardedAds
import app.util.AnalyticsLogger

class RewardedAdListener2(val activity: RalteToActivity) : RewardedAds.Listener {

    override fun onClicked(placementId: String) {
        Log.d("RalteTo", "Rewarded clicked: $placementId")
    }

    override fun onDismissed(placementId: String) {
        Log.d("RalteTo", "Rewarded dismissed: $placementId")
        // A dismissal after onEarnedReward set isBusy grants one highlighted letter.
        if (activity.isBusy) {
            activity.highlightRandomLetter()
        }
        activity.updateNextButton()
        // Cleared after use so a later dismissal cannot grant the same reward again.
        activity.isBusy = false
    }

    override fun onEarnedReward(placementId: String) {
        Log.d("RalteTo", "Rewarded earned: $placementId")
        activity.isBusy = true
    }

    override fun onFailedToShow(placementId: String, showError: ShowError) {
        Log.e("RalteTo", "Rewarded failed to show: ${showError.message}")
        // A null error message is logged as "unknown" so the event always carries a fail reason.
        val reason = showError.message ?: "unknown"
        val bundle = Bundle().apply {
            putString("ad_type", "rewarded")
            putString("fail_reason", reason)
        }
        FirebaseAnalytics.getInstance(activity)
            .logEvent("ad_impression_failed", bundle)
        IntegrationSDK.logToAmplitude(bundle, "ad_impression_failed")
        Log.d("EventFirebase", "ad_impression_failed")

        // The next button is refreshed even though no reward was granted.
        activity.updateNextButton()
    }

    override fun onImpression(placementId: String, impressionData: ImpressionData) {
        // The ad space falls back to the placement id when the impression data has none.
        Log.d("RalteTo", "Rewarded impression: $placementId, revenue: ${impressionData.revenue}")

        // Track ad impression revenue
        AnalyticsLogger.logAdImpression(
            placementId,
            "rewarded",
            impressionData.adSpace ?: placementId,
            impressionData.mediation,
            impressionData.revenue,
            activity
        )
    }

    override fun onLoaded(placementId: String, loadResult: LoadResult) {
        Log.d("RalteTo", "Rewarded loaded: $placementId")
        // Refreshes the next button once an ad has loaded.
        activity.updateNextButton()
    }

    override fun onShowed(placementId: String) {
        Log.d("RalteTo", "Rewarded showed: $placementId")
    }
}
