/*
 * Sends analytics events to several destinations. An ad impression goes to Firebase and Amplitude
 * as one bundle, and to Singular as a revenue event, always labelled in USD. A paywall
 * call-to-action goes to Singular, Firebase and Amplitude with the screen name, button text and
 * button position.
 */
package app.util

import android.content.Context
import android.os.Bundle
import android.util.Log
import app.revenue.AdRevenueEvent
import app.revenue.SingularEventTracker
import com.talnevia.elysiumsdk.IntegrationSDK
import com.talnevia.elysiumsdk.tracker.TalneviaEventTracker
import com.google.firebase.analytics.FirebaseAnalytics

object AnalyticsLogger {

    fun logAdImpression(
        adUnitId: String,
        adFormat: String,
        placement: String,
        impressionNetwork: String?,
        revenue: Double,
        context: Context
    ) {
        val usdBundle = Bundle().apply {
            putString("ad_unit_id", adUnitId)
            putString(FirebaseAnalytics.Param.AD_FORMAT, adFormat)
            putString("placement", placement)
            // putString accepts null, so an unknown network is sent as a null provider value.
            putString("provider", impressionNetwork)
            // The amount is labelled USD with no conversion, so callers must pass revenue already
            // in US dollars.
            putString(FirebaseAnalytics.Param.CURRENCY, "USD")
            putDouble("amount", revenue)
        }

        val adRevenueEvent = AdRevenueEvent(
            impressionNetwork,
            "USD",
            revenue
        )

        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        firebaseAnalytics.logEvent("ad_impression", usdBundle)
        SingularEventTracker.trackAdRevenue(adRevenueEvent)

        // The same bundle is passed to Amplitude, so Firebase and Amplitude receive identical keys
        // and values.
        IntegrationSDK.logToAmplitude(usdBundle, "ad_impression")

        Log.d("EventFirebase", "ad_impression")
    }

    fun logPaywallCta(context: Context, screenName: String, ctaText: String, ctaPosition: String) {

        // Singular gets the same three attributes as JSON under paywall_CTA, through the tracker.
        TalneviaEventTracker.trackPaywallCta(screenName, ctaText, ctaPosition)

        val usdBundle = Bundle().apply {
            putString("sng_att_screen_name", screenName)
            putString("sng_att_cta_text", ctaText)
            putString("sng_att_cta_position", ctaPosition)
        }

        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        // Both Firebase and Amplitude get the event name paywall_CTA with the same three
        // attributes.
        firebaseAnalytics.logEvent("paywall_CTA", usdBundle)

        IntegrationSDK.logToAmplitude(usdBundle, "paywall_CTA")
    }

}
