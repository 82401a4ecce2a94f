/*
 * Prepares and starts the AppLovin SDK for the mediation layer and passes privacy signals to it.
 * initialize applies per-call SDK settings and reports whether the SDK is up. initializeLocked
 * builds an initialization configuration and starts the SDK under a mutex, suspending until the
 * SDK callback fires. Both entry points first reject parameters whose SDK key or mediation name
 * differ from those stored by the last initializeLocked call. The shared state (previous
 * parameters, log tag and initialized flag) lives in this singleton and is written by those two
 * paths.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.content.Context
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.applovin.AppLovinInitParams
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.weldedor.android.xmediator.core.api.ConsentUtils
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal object AppLovinInitializer {

    /**
     * Serializes SDK start-up, so concurrent initializeLocked calls run one sdk.initialize after
     * another rather than overlapping.
     */
    private val initMutex = Mutex()
    /**
     * Replaced by each initialize call, so later log lines use the caller's category.
     */
    internal var logTag = Category.applovinTag
    /**
     * Stored only by initializeLocked, and stored before the mutex is taken; checkReInitialization
     * compares every later call against it.
     */
    internal var previousParams: AppLovinInitParams? = null
    /**
     * Becomes true only inside the SDK initialization callback, not when settings are applied.
     */
    private var sdkInitialized: Boolean = false

    internal fun initialize(context: Context, params: AppLovinInitParams): Either<AdapterLoadError, Boolean> {
        // Rejecting here leaves the SDK settings untouched when the key or mediation name changed.
        val reInitialization = checkReInitialization(params)
        if (reInitialization != null) return error(reInitialization)

        logTag = params.categoryLogging

        val sdk = AppLovinSdk.getInstance(context)

        if (params.enableBlackScreenFixes) {
            sdk.settings.setExtraParameter("enable_black_screen_fixes", "true")
        }
        // disable_b2b_ad_unit_ids
        if (!sdkInitialized && params.disableB2BAdUnitsToggle) {
            params.disableB2BAdUnitsString?.let {
                XMediatorLogger.debug(logTag) { "b2b disabled for alId: $it" }
                sdk.settings.setExtraParameter("disable_b2b_ad_unit_ids", it)
            }
        }

        sdk.settings.setCreativeDebuggerEnabled(params.isTest)
        sdk.settings.setVerboseLogging(params.isVerbose)
        sdk.settings.isMuted = params.muteAds
        sdk.settings.setShouldFailAdDisplayIfDontKeepActivitiesIsEnabled(false)
        params.userId?.let { sdk.settings.setUserIdentifier(it) }
        // With this flag the result is this object's own callback-driven flag rather than the
        // SDK's isInitialized, and the key and already-initialized warnings below are skipped.
        if (params.userSdkInitializedFlagDisabled) {
            return success(sdkInitialized)
        }
        if (sdk.sdkKey != null && sdk.sdkKey != params.sdkKey) {
            XMediatorLogger.warning(logTag) { "Already initialized with a different sdk key ${sdk.sdkKey} initializing with ${params.sdkKey}" }
        }

        // Covers the SDK having been started by something other than initializeSdk in this object.
        if (!sdkInitialized && sdk.isInitialized) {
            XMediatorLogger.warning(logTag) { "Already initialized" }
        }
        return success(sdk.isInitialized)
    }

    /**
     * Whether the SDK is up for these params: a request naming another sdk key or mediation than
     * the one started is a re-initialization.
     */
    internal fun isInitialized(context: Context, params: AppLovinInitParams): Either<AdapterLoadError, Boolean> {
        val reInitialization = checkReInitialization(params)
        if (reInitialization != null) return error(reInitialization)
        return success(sdkInitialized || AppLovinSdk.getInstance(context).isInitialized)
    }

    internal fun validateChildDirected(params: Map<*, *>): Either<AdapterLoadError, Unit> =
        params["com_weldedor_xmediator_is_child_directed"]?.let {
                // toBoolean is true only for the text "true" in any letter case, so "TRUE" yields
                // the error below while "1" or "yes" pass as not child directed.
                it.toString().toBoolean()
            }?.let { isChildDirected ->
                if (isChildDirected) {
                    val message = "Is child directed set to true but not supported by the network"
                    error(AdapterLoadError.RequestFailed(100200, "coppa_not_supported", message))
                } else {
                    success(Unit)
                }
            } ?: success(Unit)

    private fun checkReInitialization(params: AppLovinInitParams): AdapterLoadError.ReInitialization? {
        // With the bypass flag set, any key or mediation name is accepted.
        return if (params.enableByPassInitValidation) {
            null
        } else {
            // Either mismatch returns early; with no previous parameters both checks are skipped
            // and null means no conflict.
            previousParams?.takeIf { it.sdkKey != params.sdkKey }?.let { return AdapterLoadError.ReInitialization }
            previousParams?.takeIf { it.mediationName != params.mediationName }?.let { return AdapterLoadError.ReInitialization }
            null
        }
    }

    internal fun setUserConsent(context: Context, category: Category, params: Map<*, *>) {
        buildString {
            append("Setting setHasUserConsent of vendorId:")
            // The vendor id must be a String holding an integer, e.g. "123" becomes 123; an Int
            // value or text like "abc" skips consent entirely, and the log then shows only the
            // prefix.
            params["ac_vendor_id"]
                ?.let { it as? String }
                ?.toIntOrNull()
                ?.let { vendorId ->
                    append(" $vendorId")
                    // A null answer leaves the SDK consent unchanged.
                    ConsentUtils.hasAcConsent(vendorId)
                        ?.let { acceptPackages ->
                            append(" with value: $acceptPackages")
                            AppLovinPrivacySettings.setHasUserConsent(acceptPackages, context)
                        }
                }
        }.let {
            XMediatorLogger.debug(category) { it }
        }

        // Only a real Boolean is forwarded; a string such as "true" is ignored.
        params["com_drabenex_xmediator_do_not_sell"]
            ?.let { it as? Boolean }
            ?.also {
                XMediatorLogger.debug(category) { "setDoNotSell $it" }
                AppLovinPrivacySettings.setDoNotSell(it, context)
            }
    }

    private suspend fun buildConfiguration(context: Context, params: AppLovinInitParams): AppLovinSdkInitializationConfiguration {
        val initializationConfigurationBuilder: AppLovinSdkInitializationConfiguration.Builder =
            AppLovinSdkInitializationConfiguration
                .builder(params.sdkKey, context)
                .setMediationProvider(params.mediationName)
        // Test devices are registered only in test mode, using this device's advertising ID when
        // one can be read.
        val ids = fetchTestDeviceAdIds(context, params.isTest)
        initializationConfigurationBuilder.setTestDeviceAdvertisingIds(ids)

        params.versionName?.let {
            initializationConfigurationBuilder.setPluginVersion(it)
        }

        // Ad units are preloaded only when the toggle is on and a list is present.
        if (params.enableInitAdUnitsToggle) {
            params.initializationAdUnits?.let {
                XMediatorLogger.debug(params.categoryLogging) { "init_ad_units: $it" }
                initializationConfigurationBuilder.setAdUnitIds(it.toList())
            }
        }
        return initializationConfigurationBuilder.build()
    }

    suspend fun fetchTestDeviceAdIds(context: Context, isTest: Boolean): List<String> =
        if (!isTest) {
            listOf()
        } else {
            // The advertising ID lookup runs on the IO dispatcher, off the caller's thread.
            withContext(Dispatchers.IO) {
                AdvertisingIdClient.getAdvertisingIdInfo(context).id
            }?.let { listOf(it) } ?: emptyList()
        }

    internal suspend fun initializeLocked(
        context: Context,
        params: AppLovinInitParams
    ): Any? {
        val reInitialization = checkReInitialization(params)
        if (reInitialization != null) return error(reInitialization)
        // Stored before the lock, so a second caller with other parameters is rejected even while
        // the first start is still pending.
        previousParams = params
        return initMutex.withLock {
            initializeSdk(context, params)
        }
    }

    suspend fun initializeSdk(context: Context, params: AppLovinInitParams): Any? {
        XMediatorLogger.debug(params.categoryLogging) { "buildAndInitialize" }
        val configuration: AppLovinSdkInitializationConfiguration =
            buildConfiguration(context, params)
        return AppLovinSdk.getInstance(context).let { sdk ->
            wrapCallback(coroutineContext) { continuation ->
                sdk.initialize(configuration, AppLovinSdk.SdkInitializationListener {
                    sdkInitialized = true
                    XMediatorLogger.debug(params.categoryLogging) {
                        buildString {
                            append("success, countryCode ${it.countryCode} ")
                            append("consentDialogState ${it.consentDialogState.name}")
                        }
                    }
                    continuation.resume(success(it))
                })
            }
        }
    }
}
