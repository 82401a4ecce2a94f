/*
 * Parses the raw mediation parameter map into one immutable set of adapter settings. The flags are
 * built in fromParams and read by the ad adapters.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import android.content.Context

internal class AdapterParams(
    val context: Context,
    val config: GoogleInitParams,
    val isTest: Boolean,
    val mediationName: String,
    val adInstancePartnerName: String?,
    val areDescendantsFocusabilityBlocked: Boolean,
    val biddingCacheBanner: Boolean,
    val biddingCacheInterstitial: Boolean,
    val biddingCacheRewarded: Boolean,
    val ecpmLegacyDisabled: Boolean,
    val ecpmRecursive: Boolean,
    val ecpmRecursiveFallback: Boolean
) {
    object ParamsFactory {
        fun fromParams(
            context: Context,
            params: Map<String, Any?>
        ): AdapterParams {
            // The application context is stored rather than the caller's context, so the params do
            // not hold on to an Activity.
            val applicationContext = context.applicationContext
            val config = GoogleInitParams.Parser.fromMap(params)
            // Each flag goes through toString().toBoolean(), so both a Boolean and a string such
            // as "TRUE" work; any other value reads as false and a missing key uses the default.
            val isTest = params["test"]?.toString()?.toBoolean() ?: false
            // A missing or non-String value falls back to "XMediator".
            val mediationName = params["mediation_name"] as? String ?: "XMediator"
            val adInstancePartnerName = params["ad_instance_partner_name"] as? String
            val areDescendantsFocusabilityBlocked = params["block_descendants_focusability"]?.toString()?.toBoolean() ?: false
            // The ban, itt and rew suffixes select the banner, interstitial and rewarded cache
            // flags.
            val isBannerBiddingCacheEnabled = params["adapter_admob_bidding_cache_ban"]?.toString()?.toBoolean() ?: false
            val isInterstitialBiddingCacheEnabled = params["adapter_admob_bidding_cache_itt"]?.toString()?.toBoolean() ?: false
            val isRewardedBiddingCacheEnabled = params["adapter_admob_bidding_cache_rew"]?.toString()?.toBoolean() ?: false
            // Unlike the other flags, this one defaults to true when the key is missing; the value
            // is stored as ecpmLegacyDisabled.
            val isLegacyBiddingEnabled = params["adapter_admob_bidding_ecpm_legacy_disabled"]?.toString()?.toBoolean() ?: true
            val isRecursiveBiddingEnabled = params["adapter_admob_bidding_ecpm_recursive"]?.toString()?.toBoolean() ?: false
            val hasRecursiveFallback = params["adapter_admob_bidding_ecpm_recursive_fallback"]?.toString()?.toBoolean() ?: false
            return AdapterParams(
                context = applicationContext,
                config = config,
                isTest = isTest,
                mediationName = mediationName,
                adInstancePartnerName = adInstancePartnerName,
                areDescendantsFocusabilityBlocked = areDescendantsFocusabilityBlocked,
                biddingCacheBanner = isBannerBiddingCacheEnabled,
                biddingCacheInterstitial = isInterstitialBiddingCacheEnabled,
                biddingCacheRewarded = isRewardedBiddingCacheEnabled,
                ecpmLegacyDisabled = isLegacyBiddingEnabled,
                ecpmRecursive = isRecursiveBiddingEnabled,
                ecpmRecursiveFallback = hasRecursiveFallback
            )
        }
    }
}
