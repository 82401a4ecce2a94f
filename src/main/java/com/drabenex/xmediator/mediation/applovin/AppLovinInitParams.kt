/*
 * Turns the network's string map of settings into an immutable AppLovinInitParams, or into an
 * InvalidConfiguration error when the map is missing or has no usable sdk_key. Most flags are
 * presence checks: whether a key exists is all that counts, and its value is ignored. Besides
 * building the result, parsing also writes the five auto-retry switches held in the companion
 * object. Those switches are therefore shared by every caller and reflect the last map parsed, so
 * parse before reading them.
 */
package com.drabenex.xmediator.mediation.applovin

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.mediation.applovin.internal.AdType
import com.drabenex.xmediator.mediation.applovin.internal.applovinTag

internal data class AppLovinInitParams(
    val sdkKey: String,
    val userId: String?,
    val isTest: Boolean,
    val isVerbose: Boolean,
    val mediationName: String,
    val versionName: String?,
    val initializationAdUnits: Set<String>?,
    val categoryLogging: Category,
    val enableBlackScreenFixes: Boolean,
    val enableByPassInitValidation: Boolean,
    val muteAds: Boolean,
    val adaptersCanBeDisabled: Boolean,
    val adaptersCanBeNotInitialized: Boolean,
    val adaptersDisabled: Set<String>?,
    val userSdkInitializedFlagDisabled: Boolean,
    val disableB2BAdUnitsToggle: Boolean,
    val enableInitAdUnitsToggle: Boolean,
    val disableB2BAdUnitsString: String?
) {
    /**
     * The disableAutoRetries fields are process-wide mutable state rather than part of the data
     * class; every parseInitParams call overwrites all five, even a call that ends in an error
     * because of a blank sdk_key.
     */
    companion object InitParamsFactory {
        var disableAutoRetriesInterstitial = false
        var disableAutoRetriesRewarded = false
        var disableAutoRetriesBanner = false
        var disableAutoRetriesAppOpen = false
        var disableAutoRetriesNative = false

        /** Whether the last parsed init params switch auto-retries off for this format. */
        fun isEnabledFor(type: AdType): Boolean = when (type) {
            AdType.BANNER -> disableAutoRetriesBanner
            AdType.INTERSTITIAL -> disableAutoRetriesInterstitial
            AdType.REWARDED -> disableAutoRetriesRewarded
            AdType.NATIVE -> disableAutoRetriesNative
            AdType.APP_OPEN -> disableAutoRetriesAppOpen
        }

        fun parseInitParams(
            mediationName: String,
            versionName: String?,
            categoryLogging: Category,
            params: Map<String, String>?
        ): Either<AdapterLoadError, AppLovinInitParams> {
            // A null map fails here, before any field is set, including the shared retry switches.
            if (params == null) return AdapterLoadError.InvalidConfiguration.error()

            val sdkKey = params["sdk_key"]
            val userId = params["adapter_user_id"]
            // toBoolean ignores case and treats anything other than "true" as false, so "TRUE"
            // gives true while "1" or "yes" give false; a missing key also gives false.
            val isTest = params["test"]?.toBoolean() ?: false
            val isVerbose = params["verbose"]?.toBoolean() ?: false
            val enableBlackScreenFixes = params.containsKey("adapter_applovin_fix_black_screen")
            // The bypass key is honored only when the caller's logging category equals
            // Category.applovinTag; for any other category it is ignored.
            val enableByPassInitValidation =
                if (categoryLogging == Category.applovinTag) {
                    params.containsKey("adapter_applovin_bypass_init_validation")
                } else {
                    false
                }
            // Entries are trimmed and deduplicated, so "a, b,a" yields {"a", "b"}. An empty value
            // yields a set holding one empty string, while a missing key leaves the field null.
            val initializationAdUnits = params["init_ad_units"]
                ?.split(",")
                ?.map { it.trim() }
                ?.toSet()
            val adaptersCanBeDisabled =
                params.containsKey("adapter_max_adapters_can_be_disabled")
            val adaptersCanBeNotInitialized =
                params.containsKey("adapter_max_adapters_can_not_be_initialized")
            val userSdkInitializedFlagDisabled =
                params.containsKey("use_sdk_initialized_flag_disabled") ||
                    params.containsKey("adapter_max_use_sdk_initialized_flag_disabled")
            // Adapter names come from "adapter_max_<name>_disabled" keys
            val adaptersDisabled = if (adaptersCanBeDisabled || adaptersCanBeNotInitialized) {
                params
                    .filterKeys { it.startsWith("adapter_max_") && it.endsWith("_disabled") }
                    .mapKeys { it.key.removePrefix("adapter_max_").removeSuffix("_disabled") }
                    .map { it.key }
                    .toSet()
            } else {
                null
            }
            val disableB2BAdUnitsString = params["disabled_b2b_ad_units"]

            val disableB2BAdUnitsToggle =
                params.containsKey("adapter_max_disabled_b2b_ad_units")
            val muteAds = params.containsKey("adapter_mute_ads")

            // These assignments run before the sdk_key check below, so they take effect whatever
            // result is returned.
            disableAutoRetriesInterstitial =
                params.containsKey("adapter_max_disable_auto_retries_itt")
            disableAutoRetriesRewarded =
                params.containsKey("adapter_max_disable_auto_retries_rew")

            disableAutoRetriesBanner = params.containsKey("adapter_max_disable_auto_retries_ban")
            disableAutoRetriesAppOpen = params.containsKey("adapter_max_disable_auto_retries_apo")
            disableAutoRetriesNative = params.containsKey("adapter_max_disable_auto_retries_nat")
            val enableInitAdUnitsToggle = params.containsKey("adapter_max_enable_init_ad_units")

            // isNullOrBlank rejects a missing key, an empty string and a whitespace-only key
            // alike.
            return if (sdkKey.isNullOrBlank()) {
                AdapterLoadError.InvalidConfiguration.error()
            } else {
                AppLovinInitParams(
                    sdkKey = sdkKey,
                    userId = userId,
                    isTest = isTest,
                    isVerbose = isVerbose,
                    mediationName = mediationName,
                    versionName = versionName,
                    initializationAdUnits = initializationAdUnits,
                    categoryLogging = categoryLogging,
                    enableBlackScreenFixes = enableBlackScreenFixes,
                    enableByPassInitValidation = enableByPassInitValidation,
                    muteAds = muteAds,
                    adaptersCanBeDisabled = adaptersCanBeDisabled,
                    adaptersCanBeNotInitialized = adaptersCanBeNotInitialized,
                    adaptersDisabled = adaptersDisabled,
                    userSdkInitializedFlagDisabled = userSdkInitializedFlagDisabled,
                    disableB2BAdUnitsToggle = disableB2BAdUnitsToggle,
                    disableB2BAdUnitsString = disableB2BAdUnitsString,
                    enableInitAdUnitsToggle = enableInitAdUnitsToggle
                ).success()
            }
        }
    }
}
