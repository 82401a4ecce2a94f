/*
 * Shows an XMediator interstitial and calls onAdShow once the ad is over, or at once if none can
 * be shown. Each call adds its own listener to the shared interstitial channel before showing, so
 * no event is missed. The listener is removed on dismissal, on a failed show, or in the not-ready
 * branch, and onAdShow follows each removal. Impressions go to AnalyticsLogger; show failures go
 * to Firebase, Amplitude and Logcat.
 */
package com.alvolor.all.languages.translator.free.voice.translation.adsmanager

import android.app.Activity
import android.os.Bundle
import android.util.Log
import androidx.annotation.Keep
import app.util.AnalyticsLogger
import com.talnevia.elysiumsdk.IntegrationSDK
import com.drabenex.xmediator.core.api.entities.AdOpportunityEvent
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.google.firebase.analytics.FirebaseAnalytics
import com.weldedor.android.xmediator.core.api.InterstitialAds
import com.weldedor.android.xmediator.core.api.XMediatorAds

@Keep
fun showInterstitialAd(
    activity: Activity,
    opportunityTag: String,
    onAdShow: () -> Unit
) {

    // Listener for interstitial ad events
    val listener = object : InterstitialAds.Listener {
        // Called when the interstitial ad is dismissed (closed) by the user
        override fun onDismissed(placementId: String) {
            // Detaching first keeps this per-call listener from reacting to later interstitials
            // that other calls show.
            XMediatorAds.interstitial.removeListener(this)
            onAdShow()
        }

        override fun onFailedToShow(
            placementId: String,
            showError: ShowError
        ) {
            // A null message becomes "unknown", so the bundle always carries a fail_reason.
            val errorMessage = showError.message ?: "unknown"

            val bundle = Bundle().apply {
                putString("ad_type", "interstitial")
                putString("fail_reason", errorMessage)
            }

            // Firebase and Amplitude get the same bundle and event name, so both report an
            // identical failure.
            FirebaseAnalytics.getInstance(activity).logEvent("ad_impression_failed", bundle)
            IntegrationSDK.logToAmplitude(bundle, "ad_impression_failed")
            Log.d("EventFirebase", "ad_impression_failed")

            // As on dismissal, detach and then continue, so the caller still proceeds after a
            // failed show.
            XMediatorAds.interstitial.removeListener(this)
            onAdShow()
        }

        // Called when an impression (ad view event) occurs for the interstitial ad
        override fun onImpression(placementId: String, impressionData: ImpressionData) {
            val adType = "interstitial"

            // When adSpace is null, placement falls back to placementId below.
            val adSpace = impressionData.adSpace // Optional identifier
            AnalyticsLogger.logAdImpression(
                adUnitId = placementId,
                adFormat = adType,
                placement = adSpace ?: placementId,
                impressionNetwork = impressionData.mediation, // platform/mediation info
                revenue = impressionData.revenue,
                context = activity
            )
        }

         // Load, show and click events are ignored; continuation waits for dismissal or a show
         // failure.
         override fun onLoaded(
             placementId: String,
             loadResult: LoadResult
         ) {
         }
         override fun onShowed(placementId: String) {
         }

         override fun onClicked(placementId: String) {
         }
     }

    // Add the listener to monitor ad lifecycle events
    XMediatorAds.interstitial.addListener(listener)

    // Track the ad opportunity event for interstitial ads
    val adOpportunityEvent = AdOpportunityEvent.interstitial(
        opportunityId = opportunityTag
    )
    // Tracked before the readiness check, so the opportunity is recorded even when no ad is shown.
    XMediatorAds.eventTracker.track(adOpportunityEvent)

    // Check if the ad is ready to be displayed
    if (XMediatorAds.interstitial.isReady(
            placementId = "YOUR_INTERSTITIAL_PLACEMENT_ID"
        )
    ) {
        // onAdShow is not called here; it runs later from onDismissed or onFailedToShow.
        XMediatorAds.interstitial.show(
            placementId = "YOUR_INTERSTITIAL_PLACEMENT_ID",
            activity = activity
        )
    } else {
        // No events will arrive, so the listener is dropped at once and onAdShow runs
        // synchronously.
        XMediatorAds.interstitial.removeListener(listener)
        onAdShow()
    }
}
