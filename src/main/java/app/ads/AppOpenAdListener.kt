/*
 * Turns app-open ad events for one show into tracking, analytics and caller callbacks. Click
 * events are tracked only when tracking is allowed. Impressions go to the tracking manager and the
 * analytics logger, and a show failure is logged to Firebase and Amplitude. Dismissal and failure
 * both end with the optional dismiss callback and the removal of this listener from the app-open
 * ads, so each instance serves one show.
 */
package app.ads

import android.app.Activity
import android.os.Bundle
import android.util.Log
import app.util.AnalyticsLogger
import app.util.AnalyticsParam
import valvavio.ValvaVioManager
import com.talnevia.elysiumsdk.IntegrationSDK
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.google.firebase.analytics.FirebaseAnalytics
import com.weldedor.android.xmediator.core.api.AppOpenAds
import com.weldedor.android.xmediator.core.api.XMediatorAds
import events.InAppEventType

class AppOpenAdListener(
    private val activity: Activity,
    private val onAdClicked: (() -> Unit)?,
    private val onAdDismissed: (() -> Unit)?
) : AppOpenAds.Listener {
    override fun onClicked(placementId: String) {
        Log.d("XMediatorAppOpen", "onClicked: $placementId")
        if (ValvaVioManager.isTrackingAllowed()) {
            val inAppEventType = InAppEventType.IN_APP_AD_CLICK
            ValvaVioManager.trackTikTokEvent(activity, inAppEventType)
            ValvaVioManager.trackFacebookEvent(activity, "AdClick")
        }
        // The click callback runs whether or not tracking is allowed.
        onAdClicked?.invoke()
    }

    override fun onDismissed(placementId: String) {
        Log.d("XMediatorAppOpen", "onDismissed: $placementId")
        onAdDismissed?.invoke()
        // The listener is removed after the callback, so a later app-open show does not reuse this
        // instance's callbacks.
        XMediatorAds.appOpen.removeListener(this)
    }

    override fun onFailedToShow(placementId: String, showError: ShowError) {
        val message: String
        Log.e("XMediatorAppOpen", "onFailedToShow: $placementId - ${showError.message}")
        // A null error message is recorded as "unknown", so fail_reason is always a string.
        message = showError.message ?: "unknown"
        val context = activity
        val bundle = Bundle().apply {
            putString("ad_type", "app_open")
            putString("fail_reason", message)
        }
        FirebaseAnalytics.getInstance(context).logEvent("ad_impression_failed", bundle)
        IntegrationSDK.logToAmplitude(bundle, "ad_impression_failed")

        Log.d("EventFirebase", "ad_impression_failed")
        // A failure calls the same dismiss callback as a normal close, so the caller continues its
        // flow either way.
        onAdDismissed?.invoke()
        XMediatorAds.appOpen.removeListener(this)
    }

    override fun onImpression(placementId: String, impressionData: ImpressionData) {
        Log.d("XMediatorAppOpen", "onImpression: $placementId")
        val appOpenAdSpace = AnalyticsParam.AppOpenParam.instance.key
        ValvaVioManager.trackAdImpression(activity, appOpenAdSpace)
        // The impression's ad space is used when present; when it is null, the placement id is
        // logged instead.
        AnalyticsLogger.logAdImpression(
            adUnitId = placementId,
            "app_open",
            impressionData.adSpace ?: placementId,
            impressionData.mediation,
            impressionData.revenue,
            activity
        )
    }

    override fun onLoaded(placementId: String, loadResult: LoadResult) {
        Log.d("XMediatorAppOpen", "onLoaded: $placementId")
    }

    override fun onShowed(placementId: String) {
        Log.d("XMediatorAppOpen", "onShowed: $placementId")
    }
}
