/*
 * Connects the mediation core to the AppLovin SDK in post-bid mode. It validates and parses the
 * network configuration, starts or checks the SDK, and builds one adapter per ad format around the
 * matching AppLovin ad object. Every entry point stores the latest activity reference in the
 * shared companion field, and resolveContext later prefers that activity over the application
 * context while it is still alive. Each creation call applies user consent, then parses the
 * configuration, and for banner, interstitial, rewarded and app-open formats attaches bid extras
 * taken from MaxMediationAPS by slot id. Debug flags are global and rewritten on every initialize
 * and isInitialized call, so the most recent configuration wins.
 */
package com.drabenex.xmediator.mediation.applovin

import android.app.Activity
import android.app.Application
import android.content.Context
import com.applovin.sdk.AppLovinSdk
import com.drabenex.xmediator.core.domain.appopen.AppOpenAdapter
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.ConfigurableMediationNetwork
import com.drabenex.xmediator.core.domain.mediation.MediationAdapterConfiguration
import com.drabenex.xmediator.core.domain.mediation.MediationAdapterProperty
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.native_.NativeAdapter
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.applovin.internal.AdType
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinInitializer
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinRewardedAd
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinSdkSettings
import com.drabenex.xmediator.mediation.applovin.internal.AppOpenAdHandler
import com.drabenex.xmediator.mediation.applovin.internal.ApplovinAppOpenAdapter
import com.drabenex.xmediator.mediation.applovin.internal.ApplovinBannerAdapter
import com.drabenex.xmediator.mediation.applovin.internal.ApplovinConfigParser
import com.drabenex.xmediator.mediation.applovin.internal.ApplovinInterstitialAd
import com.drabenex.xmediator.mediation.applovin.internal.ApplovinNativeAdapter
import com.drabenex.xmediator.mediation.applovin.internal.DebugFlags
import com.drabenex.xmediator.mediation.applovin.internal.InterstitialAdapterImpl
import com.drabenex.xmediator.mediation.applovin.internal.MaxBannerAd
import com.drabenex.xmediator.mediation.applovin.internal.PostbidParams
import com.drabenex.xmediator.mediation.applovin.internal.RewardedAdapterImpl
import com.drabenex.xmediator.mediation.applovin.internal.maxPobTag
import com.drabenex.xmediator.mediation.applovin.internal.maxTag
import com.drabenex.xmediator.mediation.applovin.max.aps.MaxMediationAPS
import java.lang.ref.WeakReference

/**
 * Post-bid mediation network for the `max` AppLovin adapter.
 *
 * Each per-type adapter pops the APS response staged in [MaxMediationAPS] for its slot id
 * and passes it on as bid extras.
 */
open class XMediatorMaxPostbidMediationNetwork : ConfigurableMediationNetwork, MediationNetwork {

    /**
     * Stores SDK settings as soon as the init params parse, before validation runs, so they are
     * applied even when validation then fails. Only after validation passes are the activity and
     * debug flags updated, and a parse error is returned only at that later point. This is the one
     * override left open to subclasses; the rest are final.
     */
    override suspend fun initialize(
        configuration: Map<String, Any?>,
        applicationContext: Context,
        currentActivity: WeakReference<Activity>
    ): Either<AdapterLoadError, Unit> {
        // Init logs under maxTag, while the adapters built below log under maxPobTag.
        val initParams = AppLovinInitParams.parseInitParams("max", null, Category.maxTag, configuration.filterValues { it != null }.mapValues { it.value.toString() })
        if (initParams is Either.Success) {
            AppLovinSdkSettings.configure(applicationContext, initParams.value)
        }
        val validation = AppLovinInitializer.validateChildDirected(configuration)
        if (validation is Either.Error) {
            return validation.error.error()
        }
        // Stored before the SDK starts so resolveContext can hand the initializer the activity
        // instead of the application context.
        Companion.currentActivity = currentActivity
        // Debug switches read from the network params
        DebugFlags.creativeJson = configuration.containsKey("adapter_max_creative_json")
        // Key presence turns creativeJson and schedulePollEnabled on but turns the three
        // disabled-suffixed switches off. An empty configuration therefore leaves logHtml, logJson
        // and skipDuplicateInject true and the other two false.
        DebugFlags.logHtml = !configuration.containsKey("adapter_max_log_html_disabled")
        DebugFlags.logJson = !configuration.containsKey("adapter_max_log_json_disabled")
        DebugFlags.schedulePollEnabled = configuration.containsKey("adapter_max_schedule_poll_enabled")
        DebugFlags.skipDuplicateInject = !configuration.containsKey("adapter_max_skip_duplicate_inject_disabled")
        // Reuses the parse result from the top; because its error is returned only after the flags
        // are set, a bad init configuration still leaves the debug flags updated.
        val params = when (initParams) {
            is Either.Error -> return initParams.error.error()
            is Either.Success -> initParams.value
        }
        // Receives the live activity when one is held, otherwise the application context. Settings
        // are applied first; the SDK is started only when it is not up yet.
        val initialized = AppLovinInitializer.initialize(resolveContext(applicationContext), params)
        if (initialized is Either.Error) {
            return initialized.error.error()
        }
        if (initialized is Either.Success && !initialized.value) {
            AppLovinInitializer.initializeLocked(resolveContext(applicationContext), params)
        }
        return Unit.success()
    }

    /**
     * Validation failure returns before any global state changes. On success the debug flags and
     * consent are refreshed exactly as during initialize, so a status check also reapplies
     * configuration.
     */
    final override suspend fun isInitialized(
        configuration: Map<String, Any?>,
        applicationContext: Context
    ): Either<AdapterLoadError, Boolean> {
        return when (val validation = AppLovinInitializer.validateChildDirected(configuration)) {
            is Either.Error -> validation.error.error()
            is Either.Success -> {
                DebugFlags.creativeJson = configuration.containsKey("adapter_max_creative_json")
                DebugFlags.logHtml = !configuration.containsKey("adapter_max_log_html_disabled")
                DebugFlags.logJson = !configuration.containsKey("adapter_max_log_json_disabled")
                DebugFlags.schedulePollEnabled = configuration.containsKey("adapter_max_schedule_poll_enabled")
                DebugFlags.skipDuplicateInject = !configuration.containsKey("adapter_max_skip_duplicate_inject_disabled")
                AppLovinInitializer.setUserConsent(resolveContext(applicationContext), Category.maxPobTag, configuration)
                // Unlike initialize, the check passes the raw application context rather than the
                // resolved one.
                when (val initParams = AppLovinInitParams.parseInitParams("max", null, Category.maxTag, configuration.filterValues { it != null }.mapValues { it.value.toString() })) {
                    is Either.Error -> initParams.error.error()
                    is Either.Success -> AppLovinInitializer.isInitialized(applicationContext, initParams.value)
                }
            }
        }
    }

    /**
     * Banner is the only format given the requested size, the autorefresh settings and the
     * Application object. The other creators share the same sequence: store the activity, apply
     * consent, parse, then build the adapter.
     */
    final override suspend fun createBannerAdapter(
        size: BannerSize,
        configuration: Map<String, Any?>,
        applicationContext: Application,
        currentActivity: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> {
        // Overwrites the reference shared by every instance, so the latest caller's activity is
        // the one that update and resolveContext see.
        Companion.currentActivity = currentActivity
        // Consent is applied before parsing, so it takes effect even when the configuration then
        // fails to parse.
        AppLovinInitializer.setUserConsent(resolveContext(applicationContext), Category.maxPobTag, configuration)
        return when (val parsed = ApplovinConfigParser.parseParams(configuration)) {
            is Either.Error -> parsed.error.error()
            is Either.Success -> {
                val params = parsed.value
                // Built only after a successful parse, so a configuration that fails to parse
                // never reaches the APS response staged for its slot.
                val bidExtras = buildBidExtras(params)
                ApplovinBannerAdapter(
                    MaxBannerAd(
                        params.adUnitId,
                        params.adSpace,
                        size,
                        Category.maxPobTag,
                        bidExtras,
                        params.maxEnableAutorefresh,
                        params.fixAutoRefresh,
                        AppLovinInitParams.isEnabledFor(AdType.BANNER),
                        applicationContext,
                        params.loadExtraParams
                    )
                ).success()
            }
        }
    }

    /**
     * Same sequence as the banner creator; the interstitial ad receives the post-bid log category,
     * the bid extras and its own per-type enable flag.
     */
    final override suspend fun createInterstitialAdapter(
        configuration: Map<String, Any?>,
        applicationContext: Application,
        currentActivity: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> {
        Companion.currentActivity = currentActivity
        AppLovinInitializer.setUserConsent(resolveContext(applicationContext), Category.maxPobTag, configuration)
        return when (val parsed = ApplovinConfigParser.parseParams(configuration)) {
            is Either.Error -> parsed.error.error()
            is Either.Success -> {
                val params = parsed.value
                val bidExtras = buildBidExtras(params)
                InterstitialAdapterImpl(
                    ApplovinInterstitialAd(
                        params.adUnitId,
                        Category.maxPobTag,
                        bidExtras,
                        AppLovinInitParams.isEnabledFor(AdType.INTERSTITIAL),
                        params.loadExtraParams
                    )
                ).success()
            }
        }
    }

    /**
     * Mirrors the interstitial creator, wrapping a rewarded ad with the REWARDED enable flag.
     */
    final override suspend fun createRewardedAdapter(
        configuration: Map<String, Any?>,
        applicationContext: Application,
        currentActivity: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> {
        Companion.currentActivity = currentActivity
        AppLovinInitializer.setUserConsent(resolveContext(applicationContext), Category.maxPobTag, configuration)
        return when (val parsed = ApplovinConfigParser.parseParams(configuration)) {
            is Either.Error -> parsed.error.error()
            is Either.Success -> {
                val params = parsed.value
                val bidExtras = buildBidExtras(params)
                RewardedAdapterImpl(
                    AppLovinRewardedAd(
                        params.adUnitId,
                        Category.maxPobTag,
                        bidExtras,
                        AppLovinInitParams.isEnabledFor(AdType.REWARDED),
                        params.loadExtraParams
                    )
                ).success()
            }
        }
    }

    /**
     * Native is the only format built without bid extras, so no APS response is taken for it. It
     * also receives the resolved context instead of the Application object.
     */
    final override suspend fun createNativeAdapter(
        configuration: Map<String, Any?>,
        applicationContext: Application,
        currentActivity: WeakReference<Activity>
    ): Either<AdapterLoadError, NativeAdapter> {
        Companion.currentActivity = currentActivity
        AppLovinInitializer.setUserConsent(resolveContext(applicationContext), Category.maxPobTag, configuration)
        return when (val parsed = ApplovinConfigParser.parseParams(configuration)) {
            is Either.Error -> parsed.error.error()
            is Either.Success -> {
                val params = parsed.value
                ApplovinNativeAdapter(
                    params.adUnitId,
                    resolveContext(applicationContext),
                    AppLovinInitParams.isEnabledFor(AdType.NATIVE),
                    params.loadExtraParams
                ).success()
            }
        }
    }

    /**
     * App open receives bid extras like the full-screen formats but, unlike them, no logging
     * category.
     */
    final override suspend fun createAppOpenAdapter(
        configuration: Map<String, Any?>,
        applicationContext: Application,
        currentActivity: WeakReference<Activity>
    ): Either<AdapterLoadError, AppOpenAdapter> {
        Companion.currentActivity = currentActivity
        AppLovinInitializer.setUserConsent(resolveContext(applicationContext), Category.maxPobTag, configuration)
        return when (val parsed = ApplovinConfigParser.parseParams(configuration)) {
            is Either.Error -> parsed.error.error()
            is Either.Success -> {
                val params = parsed.value
                val bidExtras = buildBidExtras(params)
                ApplovinAppOpenAdapter(
                    AppOpenAdHandler(
                        params.adUnitId,
                        bidExtras,
                        AppLovinInitParams.isEnabledFor(AdType.APP_OPEN),
                        params.loadExtraParams
                    )
                ).success()
            }
        }
    }

    /**
     * Applies only a user id that is marked Updated and is neither null nor empty, and only while
     * a live activity is held. Otherwise the change is dropped rather than queued, so an update
     * arriving before any initialize or adapter creation has no effect.
     */
    final override fun update(configuration: MediationAdapterConfiguration) {
        if (configuration.userId is MediationAdapterProperty.Updated) {
            // The is-check above guarantees this cast; the value is read as a nullable String.
            val userId = (configuration.userId as MediationAdapterProperty.Updated<String?>).value
            if (!userId.isNullOrEmpty()) {
                currentActivity?.get()?.let { activity ->
                    XMediatorLogger.debug(AppLovinInitializer.logTag) { "updating applovin sdk user id with $userId" }
                    // The SDK instance is obtained through the activity held in the companion
                    // field, not through an application context.
                    AppLovinSdk.getInstance(activity).settings.userIdentifier = userId
                }
            }
        }
    }

    /**
     * Falls back to the given context when no reference was ever stored or when the weakly held
     * activity has been collected.
     */
    private fun resolveContext(applicationContext: Context): Context {
        val activity = currentActivity?.get()
        return if (activity != null) activity else applicationContext
    }

    companion object {
        /**
         * Held weakly so storing it does not keep a finished activity in memory. It is shared by
         * all instances of this class and its subclasses.
         */
        var currentActivity: WeakReference<Activity>? = null

        /**
         * Pops the APS response staged in [MaxMediationAPS] for the params' slot id and returns it
         * as the bid extras map the adapters consume; empty when there is no slot id or response.
         */
        private fun buildBidExtras(params: PostbidParams): Map<String, Any?> {
            // Example: params whose apsSlotId is null return an empty map at once; with a slot id
            // whose lookup yields the pair (key, value), the result is the one-entry map from key
            // to value.
            val slotId = params.apsSlotId ?: return emptyMap()
            // A missing staged response is not an error; the adapter is still built, just with
            // empty extras.
            val entry = MaxMediationAPS.popResponseFor(slotId) ?: return emptyMap()
            return mapOf<String, Any?>(entry.first to entry.second)
        }
    }
}
