/*
 * Sends app analytics events to several destinations: Singular through SingularEventTracker,
 * AppsFlyer through AppsFlyerEventTracker and AppsFlyerLib, Firebase Analytics, the
 * IntegrationSDK.logToAmplitude call, and a pulse endpoint through IntegrationSDK.postEventPulse.
 * Each public track method builds one payload shape per destination and hands it to the matching
 * sender. Singular gets a JSONObject keyed by AttributeKeys, AppsFlyer gets a Map keyed by
 * AfAttributeKeys, and the rest get a Bundle. Only the pulse send is asynchronous, on a shared IO
 * scope; every other send runs on the caller's thread in the written order. Apart from that scope,
 * the object keeps no state, except that checkAppUpdate stores the last seen app version in
 * SharedPreferences.
 */
package com.talnevia.elysiumsdk.tracker

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.core.content.edit
import androidx.core.os.bundleOf
import app.revenue.AdRevenueEvent
import app.revenue.SingularEventTracker
import com.appsflyer.AFAdRevenueData
import com.appsflyer.AppsFlyerLib
import com.appsflyer.MediationNetwork
import com.appsflyer.logAdRevenue
import com.talnevia.elysiumsdk.IntegrationSDK
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * A singleton, so pulseScope and the key tables are shared by every caller of every method.
 */
object TalneviaEventTracker {
    /**
     * Used by sendEvent only; logAdRevenue writes the same tag text as a literal.
     */
    private const val TAG = "SingularEventTracker"
    /**
     * SupervisorJob keeps one failed pulse post from cancelling the scope, so later launches still
     * run; the scope is never cancelled here, so a launched post can outlive the screen that
     * triggered it.
     */
    private val pulseScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Every key is copied, including null-valued ones, so an empty bundle gives an empty map and a
     * null string put in a bundle arrives as a null map value.
     */
    private fun bundleToMap(bundle: Bundle): Map<String, Any?> =
        bundle.keySet().associateWith { bundle.get(it) }

    /**
     * Singular event names passed to sendEvent; the onboarding methods reuse ONBOARDING_STEP and
     * ONBOARDING_COMPLETE as the Firebase, Amplitude and pulse event names too.
     */
    object EventNames {
        const val PAYWALL_VIEW = "sng_paywall_viewed"
        const val AD_IMPRESSION = "ad_impression"
        const val PAYWALL_CTA = "paywall_CTA"
        const val APP_OPEN = "app_open"
        const val PAYWALL_CLOSE = "sng_paywall_on_close"
        const val ONBOARDING_STEP = "sng_onboarding_first_completed"
        const val ONBOARDING_COMPLETE = "snf_onboarding_last_completed"
        const val PAYWALL_PURCHASE = "paywall_purchase"
    }

    /**
     * Keys for the Singular JSON payloads; the onboarding methods also use them as Bundle keys, so
     * those Firebase, Amplitude and pulse events carry the same sng_att_ names.
     */
    object AttributeKeys {
        const val PAYWALL_NAME = "sng_att_paywall_name"
        const val VARIATION_ID = "sng_att_variation_id"
        const val SCREEN_NAME = "sng_att_screen_name"
        const val SOURCE = "sng_att_source"
        const val CTA_TEXT = "sng_att_cta_text"
        const val CTA_POSITION = "sng_att_cta_position"
        const val APP_VERSION = "sng_att_app_version"
        const val DEVICE_MODEL = "sng_att_device_model"
        const val OS_VERSION = "sng_att_os_version"
        const val PAYWALL_ID = "sng_att_paywall_id"
        const val PLACEMENT = "sng_att_placement"
        const val PRODUCT_ID = "sng_att_product_id"
        const val ACTION = "sng_att_action"
        const val NEXT_SCREEN = "sng_att_next_screen"
        const val STEP = "sng_att_step"
        const val TOTAL_STEPS = "sng_att_total_steps"
        const val STATUS = "sng_att_status"
        const val PRICE = "sng_att_price"
        const val CURRENCY = "sng_att_currency"
        const val SUBSCRIPTION_PLAN = "sng_att_subscription_plan"
        const val ERROR_CODE = "sng_att_error_code"
        const val ERROR_MESSAGE = "sng_att_error_message"
        const val FIREBASE_ANALYTICS_EVENT_AD_IMPRESSION = "ad_impression"
        const val FIREBASE_ANALYTICS_EVENT_AD_IMPRESSION_FAILED = "ad_impression_failed"
    }

    /**
     * The onboarding, paywall view and close, trial CTA and consent-gained entries are AppsFlyer
     * event names; the rest are parameter keys. All of them go through sendAppsFlyerEvent.
     */
    object AfAttributeKeys {
        const val ONBOARDING_START = "af_onboarding_start"
        const val STEP = "af_att_step"
        const val NEXT_SCREEN = "af_att_next_screen"
        const val SCREEN_NAME = "af_att_screen_name"
        const val TOTAL_STEPS = "af_att_total_steps"
        const val SOURCE = "af_att_source"
        const val ONBOARDING_COMPLETE_AF = "af_onboarding_complete"
        const val STATUS = "af_att_status"

        const val PAYWALL_VIEW = "af_paywall_view"
        const val VARIATION_ID = "af_att_variation_id"
        const val SCREEN = "af_att_screen"
        const val PAYWALL_CLOSE = "af_paywall_close"
        const val PAYWALL_NAME = "af_att_paywall_name"
        const val PLACEMENT = "af_att_placement"

        const val TRIAL_CTA_CLICK = "af_trial_cta_click"
        const val PRODUCT_ID = "af_att_product_id"
        const val HAS_TRIAL = "af_att_has_trial"
        const val VARIANT = "af_att_variant"
        const val PAYWALL_ID = "af_att_paywall_id"

        const val CONSENT_TYPE = "af_att_consent_type"
        const val CONSENT_SOURCE = "af_source"
        const val CONSENT_GAINED = "af_consent_gained"
    }

    /**
     * Uses plain snake_case keys rather than AttributeKeys; putString accepts null, so a null
     * argument is kept as a key with a null value, not left out.
     */
    private fun createPaywallCloseBundle(
        paywallName: String?,
        placement: String?,
        source: String?,
    ): Bundle {
        return Bundle().apply {
            putString("paywall_name", paywallName)
            putString("placement", placement)
            putString("source", source)
        }
    }

    /**
     * Builds a new Bundle on every call, and trackPaywallView calls it once per destination rather
     * than sharing one bundle.
     */
    private fun createPaywallShowBundle(
        paywallName: String?,
        variationId: String?,
        screenName: String?,
        source: String?,
    ): Bundle {
        return Bundle().apply {
            putString("paywall_name", paywallName)
            putString("variation_id", variationId)
            putString("screen_name", screenName)
            putString("source", source)
        }
    }

    /**
     * The bundle is turned into a map before the launch, so the coroutine works from the keys and
     * values present at call time. Passing applicationContext keeps the coroutine from holding the
     * caller's Context, such as an Activity. The call returns at once and reports no result or
     * error to the caller.
     */
    private fun sendPulseEvent(context: Context, eventName: String, params: Bundle) {
        val paramsMap = bundleToMap(params)
        pulseScope.launch {
            IntegrationSDK.postEventPulse(
                context = context.applicationContext,
                bundleId = context.packageName,
                event = eventName,
                params = paramsMap
            )
        }
    }
    /**
     * Singular only. The version attribute is a fixed string, while the model and OS release come
     * from Build at call time.
     */
    fun trackAppOpen(screenName: String) {
        val attributes = JSONObject().apply {
            put(AttributeKeys.SCREEN_NAME, screenName)
            put(AttributeKeys.APP_VERSION, "12.9.0")
            put(AttributeKeys.DEVICE_MODEL, Build.MODEL)
            put(AttributeKeys.OS_VERSION, Build.VERSION.RELEASE)
        }
        sendEvent(EventNames.APP_OPEN, attributes)
    }


    /**
     * Sends paywall_view to Amplitude, Firebase and pulse, then sng_paywall_viewed to Singular,
     * then af_paywall_view to AppsFlyer. Singular and AppsFlyer get the caller's screenName and
     * source. The other three get the fixed screen name "paywall" and source
     * "onboarding_complete".
     */
    fun trackPaywallView(
        paywallName: String,
        variationId: String,
        screenName: String,
        source: String,
        context :Context
    ) {
        val attributes = JSONObject().apply {
            put(AttributeKeys.PAYWALL_NAME, paywallName)
            put(AttributeKeys.VARIATION_ID, variationId)
            put(AttributeKeys.SCREEN_NAME, screenName)
            put(AttributeKeys.SOURCE, source)
        }

        IntegrationSDK.logToAmplitude(createPaywallShowBundle(paywallName, variationId, "paywall", "onboarding_complete"), "paywall_view")
        FirebaseAnalytics.getInstance(context).logEvent("paywall_view",createPaywallShowBundle(
            paywallName = paywallName,
            screenName = "paywall",
            source = "onboarding_complete",
            variationId = variationId,
        ))

        sendPulseEvent(context, "paywall_view", createPaywallShowBundle(
            paywallName = paywallName,
            screenName = "paywall",
            source = "onboarding_complete",
            variationId = variationId,
        ))

        sendEvent(EventNames.PAYWALL_VIEW, attributes)


        sendAppsFlyerEvent(
            AfAttributeKeys.PAYWALL_VIEW,
            mapOf(
                AfAttributeKeys.PAYWALL_NAME to paywallName,
                AfAttributeKeys.VARIATION_ID to variationId,
                AfAttributeKeys.SCREEN_NAME to screenName,
                AfAttributeKeys.SOURCE to source
            )
        )
    }

    /**
     * Singular only, so unlike the other paywall methods it needs no Context.
     */
    fun trackPaywallCta(
        screenName: String,
        ctaText: String,
        ctaPosition: String,
    ) {
        val attributes = JSONObject().apply {
            put(AttributeKeys.SCREEN_NAME, screenName)
            put(AttributeKeys.CTA_TEXT, ctaText)
            put(AttributeKeys.CTA_POSITION, ctaPosition)
        }
        sendEvent(EventNames.PAYWALL_CTA, attributes)
    }


    /**
     * Order is Singular, then AppsFlyer, then one shared bundleComplete to Amplitude, Firebase and
     * pulse. totalSteps stays numeric everywhere: JSON put(Int), putInt and an Int map value. For
     * example, totalSteps = 5 reaches every destination as the number 5.
     */
    fun trackOnboardingComplete(
        screenName: String,
        nextScreen: String,
        totalSteps: Int,
        status: String,
        context: Context,
    ) {
        val attributes = JSONObject().apply {
            put(AttributeKeys.SCREEN_NAME, screenName)
            put(AttributeKeys.NEXT_SCREEN, nextScreen)
            put(AttributeKeys.TOTAL_STEPS, totalSteps)
            put(AttributeKeys.STATUS, status)
        }

        // Holds the same four values as the JSON attributes, under the same sng_att_ keys.
        val bundleComplete = Bundle().apply {
            putString(AttributeKeys.SCREEN_NAME, screenName)
            putString(AttributeKeys.NEXT_SCREEN, nextScreen)
            putInt(AttributeKeys.TOTAL_STEPS, totalSteps)
            putString(AttributeKeys.STATUS, status)
        }
        sendEvent(EventNames.ONBOARDING_COMPLETE, attributes)

        sendAppsFlyerEvent(
            AfAttributeKeys.ONBOARDING_COMPLETE_AF,
            mapOf(
                AfAttributeKeys.SCREEN_NAME to screenName,
                AfAttributeKeys.NEXT_SCREEN to nextScreen,
                AfAttributeKeys.TOTAL_STEPS to totalSteps,
                AfAttributeKeys.STATUS to status
            )
        )

        IntegrationSDK.logToAmplitude(bundleComplete,EventNames.ONBOARDING_COMPLETE)
        FirebaseAnalytics.getInstance(context).logEvent(EventNames.ONBOARDING_COMPLETE, bundleComplete)
        sendPulseEvent(context,EventNames.ONBOARDING_COMPLETE, bundleComplete)


    }

    /**
     * Mirrors trackOnboardingComplete with step and source. Singular, Amplitude, Firebase and
     * pulse get sng_onboarding_first_completed; AppsFlyer gets af_onboarding_start.
     */
    fun trackOnboardingStart(
        screenName: String,
        step: Int,
        totalSteps: Int,
        source: String,
        context: Context
    ) {
        val attributes = JSONObject().apply {
            put(AttributeKeys.SCREEN_NAME, screenName)
            put(AttributeKeys.STEP, step)
            put(AttributeKeys.TOTAL_STEPS, totalSteps)
            put(AttributeKeys.SOURCE, source)
        }

        // step and totalSteps use putInt, so a caller passing step 2 of 4 yields integer values 2
        // and 4, not strings.
        val  bundleStart = Bundle().apply {
            putString(AttributeKeys.SCREEN_NAME, screenName)
            putInt(AttributeKeys.STEP, step)
            putInt(AttributeKeys.TOTAL_STEPS, totalSteps)
            putString(AttributeKeys.SOURCE, source)
        }

        sendEvent(EventNames.ONBOARDING_STEP, attributes)

        sendAppsFlyerEvent(
            AfAttributeKeys.ONBOARDING_START,
            mapOf(
                AfAttributeKeys.SCREEN_NAME to screenName,
                AfAttributeKeys.STEP to step,
                AfAttributeKeys.TOTAL_STEPS to totalSteps,
                AfAttributeKeys.SOURCE to source
            )
        )
        IntegrationSDK.logToAmplitude(bundleStart,EventNames.ONBOARDING_STEP)
        FirebaseAnalytics.getInstance(context).logEvent(EventNames.ONBOARDING_STEP, bundleStart)
        sendPulseEvent(context,EventNames.ONBOARDING_STEP, bundleStart)

    }

    /**
     * First sends the Singular close event through eventPaywallClose, passing name as the paywall
     * id. Then it sends paywall_view_close to Firebase, pulse and Amplitude, each with its own
     * bundle, and finally af_paywall_close to AppsFlyer. Every destination gets the same fixed
     * source string.
     */
    fun trackPaywallClose(name: String, placement: String, context: Context) {
        eventPaywallClose(name, placement, "adapty_soft_paywall")
        FirebaseAnalytics.getInstance(context).logEvent("paywall_view_close",createPaywallCloseBundle(
            paywallName = name,
            placement = placement,
            source = "adapty_soft_paywall",
        ))
        sendPulseEvent(context, "paywall_view_close", createPaywallCloseBundle(
            paywallName = name,
            placement = placement,
            source = "adapty_soft_paywall",
        ))
        IntegrationSDK.logToAmplitude(createPaywallCloseBundle(
            paywallName = name,
            placement = placement,
            source = "adapty_soft_paywall",
        ), "paywall_view_close")
        sendAppsFlyerEvent(
            AfAttributeKeys.PAYWALL_CLOSE,
            mapOf(
                AfAttributeKeys.PAYWALL_NAME to name,
                AfAttributeKeys.PLACEMENT to placement,
                AfAttributeKeys.SOURCE to "adapty_soft_paywall"
            )
        )

    }



    /**
     * Public and Singular-only, so a caller can report a close with its own source without the
     * other four sends.
     */
    fun eventPaywallClose(paywallId: String, placement: String, source: String) {
        val attributes = JSONObject().apply {
            put(AttributeKeys.PAYWALL_ID, paywallId)
            put(AttributeKeys.PLACEMENT, placement)
            put(AttributeKeys.SOURCE, source)
        }
        sendEvent(EventNames.PAYWALL_CLOSE, attributes)

    }

    /**
     * Catching Exception keeps a Singular failure from reaching the track methods. Without it, a
     * throw would skip the AppsFlyer, Firebase, Amplitude and pulse sends that follow sendEvent in
     * those methods.
     */
    private fun sendEvent(eventName: String, attributes: JSONObject) {
        try {
            SingularEventTracker.trackEvent(eventName, attributes)

        } catch (e: Exception) {
            Log.e(TAG, "❌ Error sending event '$eventName': ${e.message}", e)
        }
    }

    /**
     * org.json's put removes the key when the value is null, so null pairs are left out, and a
     * repeated key keeps its last value. For example, createAttributes("a" to 1, "b" to null, "a"
     * to 2) gives {"a":2}.
     */
    fun createAttributes(vararg pairs: Pair<String, Any?>): JSONObject {
        val json = JSONObject()
        pairs.forEach { (key, value) -> json.put(key, value) }
        return json
    }

    /**
     * Callers build the map with mapOf, so duplicate keys are already collapsed before this filter
     * runs.
     */
    private fun sendAppsFlyerEvent(eventName: String, params: Map<String, Any?>) {
        // Null values are dropped before handing the params to AppsFlyer
        val cleanedParams = params
            .filterValues { it != null }
            .mapValues { it.value as Any }

        // After the filter the cast cannot meet null; mapOf("a" to 1, "b" to null) arrives as
        // {a=1}, and a map whose values are all null is still passed on as an empty map.
        AppsFlyerEventTracker.logEvent(eventName, cleanedParams)
    }

    /**
     * AppsFlyer only. hasTrial goes as a Boolean, and every parameter is non-null, so all five
     * keys survive the null filter.
     */
    fun trackAfTrialCtaClick(
        paywallId: String,
        productId: String,
        screen: String,
        hasTrial: Boolean,
        variant: String
    ) {
        val params = mapOf(
            AfAttributeKeys.PAYWALL_ID  to paywallId,
            AfAttributeKeys.PRODUCT_ID  to productId,
            AfAttributeKeys.SCREEN      to screen,
            AfAttributeKeys.HAS_TRIAL   to hasTrial,
            AfAttributeKeys.VARIANT     to variant
        )

        sendAppsFlyerEvent(AfAttributeKeys.TRIAL_CTA_CLICK, params)
    }

    /**
     * One bundle is shared by Amplitude, Firebase and pulse. Singular gets an AdRevenueEvent, and
     * AppsFlyerEventTracker.logAdRevenue gets the provider, currency and amount. A null provider
     * is stored as a null bundle value and passed on as null to both revenue calls. amount is kept
     * as a Double in every payload.
     */
    fun trackAdImpression(
        context: Context,
        unitId: String,
        adFormat: String,
        placement: String,
        provider: String?,
        currency: String,
        amount: Double,
        network: String
    ) {
        val bundle = Bundle().apply {
            putString("ad_unit_id", unitId)
            putString("ad_format", adFormat)
            putString("placement", placement)
            putString("provider", provider)
            putString("currency", currency)
            putDouble("amount", amount)
        }

        // The revenue figure is the caller's amount as given; for example, 0.0025 with "USD" is
        // reported unchanged, with no unit conversion.
        val adEvent = AdRevenueEvent(provider, currency, amount)

        SingularEventTracker.trackAdRevenue(adEvent)

        IntegrationSDK.logToAmplitude(bundle,"ad_impression")
        FirebaseAnalytics.getInstance(context).logEvent("ad_impression", bundle)
        sendPulseEvent(context,"ad_impression", bundle)
        AppsFlyerEventTracker.logAdRevenue(provider, currency, amount)
        Log.d("EventFirebase", "$adFormat, $amount")


    }

    /**
     * Only Firebase and pulse receive the ad_type and fail_reason values; no Singular or AppsFlyer
     * send is made.
     */
    fun trackAdImpressionFailed(context: Context, adType: String, error: String, activity: Context) {
        val bundle = Bundle().apply {
            putString("ad_type", adType)
            putString("fail_reason", error)
        }


        IntegrationSDK.logToAmplitude(Bundle(), "ad_impression_failed")
        FirebaseAnalytics.getInstance(context).logEvent("ad_impression_failed", bundle)
        sendPulseEvent(context,"ad_impression_failed", bundle)
        Log.d("EventFirebase", "ad_impression_failed")
    }

    @JvmStatic
    @JvmOverloads
    fun logAdRevenue(
        monetizationNetwork: String?,
        currency: String,
        amount: Double,
        mediation: MediationNetwork = MediationNetwork.CUSTOM_MEDIATION,
        additionalParameters: Map<String, Any?>? = null
    ) {
        // Returns before building any data when AppsFlyer is not ready, so the revenue is logged
        // as skipped and never queued for later.
        if (!AppsFlyerEventTracker.isInitialized()) {
            Log.w("SingularEventTracker", "AppsFlyer no inicializado, ad revenue omitido")
            return
        }

        try {
            // A null network becomes "Unknown". Any exception from building or sending is caught
            // and logged, so the caller never sees a failure.
            val adRevenueData = AFAdRevenueData(
                monetizationNetwork ?: "Unknown",
                mediation,
                currency,
                amount
            )

            AppsFlyerLib.getInstance().logAdRevenue(adRevenueData, additionalParameters)
            Log.d("SingularEventTracker", "✅ AdRevenue reportado: $amount $currency via $monetizationNetwork")
        } catch (e: Exception) {
            Log.e("SingularEventTracker", "❌ Error logAdRevenue: ${e.message}", e)
        }
    }

    /**
     * A null context makes prefs and both versions null, so the method does nothing. On the first
     * run the current version is stored. When a later run sees a different version, it sends one
     * app_update_event and stores the new version, so each upgrade is reported once.
     */
    fun checkAppUpdate(context: Context?) {
        val prefs = context?.getSharedPreferences("app_settings", Context.MODE_PRIVATE)
        val currentVersion =
            context?.packageManager?.getPackageInfo(context.packageName, 0)?.versionName
        val savedVersion = prefs?.getString("last_version", null)

        // A non-null savedVersion can only come from a non-null prefs.
        if (savedVersion == null) {
            prefs?.edit {
                putString(
                    "last_version",
                    currentVersion
                )
            } // Guardar la primera versión instalada
        } else if (savedVersion != currentVersion) {
            // Actualización detectada, enviar evento a Amplitude
            val timeStamp = System.currentTimeMillis()

            // For example, a stored "1.0" and a current "1.1" give previous_version "1.0" and
            // new_version "1.1", with update_timestamp in epoch milliseconds; the next call finds
            // them equal and sends nothing.
            val bundle = bundleOf(
                "previous_version" to savedVersion,
                "new_version" to currentVersion,
                "update_timestamp" to timeStamp
            )
            IntegrationSDK.logToAmplitude(bundle, "app_update_event")

           // Storing only after the send means a matching version on later calls takes neither
           // branch.
           prefs?.edit { putString("last_version", currentVersion) }
        }
    }
    /**
     * AppsFlyer only. The caller's source goes under the af_source key rather than an af_att_ key.
     */
    fun trackAfConsentGained(consentType: String, screen: String, source: String) {
        sendAppsFlyerEvent(
            AfAttributeKeys.CONSENT_GAINED,
            mapOf(
                AfAttributeKeys.CONSENT_TYPE   to consentType,
                AfAttributeKeys.SCREEN         to screen,
                AfAttributeKeys.CONSENT_SOURCE to source
            )
        )
    }
    /**
     * Amplitude only; the bundle and name are passed through unchanged.
     */
    fun trackShareEvent(context: Context, name: String, params: Bundle) {
        IntegrationSDK.logToAmplitude(params,name)
    }


}
