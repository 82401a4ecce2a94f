/*
 * Handles native ad events using state that the ads manager keeps in top-level values. Failures
 * and impressions are logged only while currentActivity is set, failures to Firebase and Amplitude
 * and impressions to the analytics logger. A load for the one checked placement drains the single
 * pending show request, so a show requested before the ad was ready runs once the ad loads.
 */
package app.ads

import android.util.Log
import app.util.AnalyticsLogger
import com.talnevia.elysiumsdk.IntegrationSDK
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.google.firebase.analytics.FirebaseAnalytics
import com.alvolor.all.languages.translator.free.voice.translation.adsmanager.currentActivity
import com.alvolor.all.languages.translator.free.voice.translation.adsmanager.pendingShowRequest
import com.alvolor.all.languages.translator.free.voice.translation.adsmanager.showNativeAdInternal
import com.weldedor.android.xmediator.core.api.NativeAds
import android.os.Bundle

class NativeAdListener : NativeAds.Listener {
    override fun onClicked(placementId: String) {
    }

    override fun onFailedToShow(placementId: String, showError: ShowError) {
        Log.e("NativeAdsManager", "onFailedToShow: ${showError.message}")
        // With no current activity there is no context for Firebase, so the failure goes only to
        // the log.
        currentActivity?.let { activity ->
            val message: String = showError.message ?: "unknown"
            val bundle = Bundle().apply {
                putString("ad_type", "native")
                putString("fail_reason", message)
            }
            FirebaseAnalytics.getInstance(activity).logEvent("ad_impression_failed", bundle)
            IntegrationSDK.logToAmplitude(bundle, "ad_impression_failed")

            Log.d("EventFirebase", "ad_impression_failed")
        }
    }

    override fun onImpression(placementId: String, impressionData: ImpressionData) {
        val context = currentActivity
        if (context != null) {
            // The impression's ad space is used when present, otherwise the placement id.
            AnalyticsLogger.logAdImpression(
                adUnitId = placementId,
                "native",
                impressionData.adSpace ?: placementId,
                impressionData.mediation,
                impressionData.revenue,
                context
            )
        }
    }

    override fun onLoaded(placementId: String, loadResult: LoadResult) {
        // Loads for any other placement id are ignored.
        if (placementId == "YOUR_NATIVE_PLACEMENT_ID") {
            Log.d("NativeAdsManager", "onLoaded - processing pending request")

            val pending = pendingShowRequest
            if (pending != null) {
                // The request is cleared before the show, so a later load does not replay it.
                pendingShowRequest = null

                Log.d(
                    "NativeAdsManager", "Processing pending request for adSpace: ${pending.adSpace}"
                )

                // The stored activity, container, layout and callbacks are passed through
                // unchanged.
                showNativeAdInternal(
                    activity = pending.activity,
                    frameLayout = pending.container,
                    layoutRes = pending.layoutResId,
                    key = pending.adSpace,
                    onAdsSuccess = pending.onSuccess,
                    onAdsFailToLoad = pending.onError
                )
            }
        }
    }

    override fun onShowed(placementId: String) {
        Log.d("NativeAdsManager", "onShowed: $placementId")
    }
}
