/*
 * Connects ironSource to the mediator. initialize hands the backend's parameters to
 * IronSourceInitializer, which starts the ironSource SDK once for the process; the network counts
 * as initialized once that start succeeded. Each create method reads the instance id and optional
 * bid payload from the waterfall item: with a payload the ad is rendered through the bidding API
 * (the bidding package), without one through the demand-only API.
 */
package com.drabenex.xmediator.mediation.ironsource

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.mediation.ironsource.bidding.IronSourceBannerBiddingAdapter
import com.drabenex.xmediator.mediation.ironsource.bidding.IronSourceInterstitialBiddingAdapter
import com.drabenex.xmediator.mediation.ironsource.bidding.IronSourceRewardedBiddingAdapter
import com.drabenex.xmediator.mediation.ironsource.init.IronSourceInitializer
import java.lang.ref.WeakReference

/**
 * The network keeps one IronSourceInitializer, and isInitialized reads the result of initialize
 * from it.
 */
class XMediatorIronSourceMediationNetwork : MediationNetwork {

    private val initializer = IronSourceInitializer()

    /**
     * The Activity reference is not used here; the initializer's result, success or error, is
     * returned unchanged.
     */
    override suspend fun initialize(
        params: Map<String, Any?>,
        context: Context,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, Unit> = initializer.initialize(params, context)

    /**
     * Always returns success. The value is true once the initializer holds initParams, whatever
     * params and context are passed to this call, so parameters that differ from the stored ones
     * still report true.
     */
    override suspend fun isInitialized(
        params: Map<String, Any?>,
        context: Context
    ): Either<AdapterLoadError, Boolean> = (initializer.initParams != null).success()

    override suspend fun createBannerAdapter(
        bannerSize: BannerSize,
        params: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> = when (val loadParams = IronSourceLoadParams.fromParams(params)) {
        is Either.Error -> loadParams.error.error()
        is Either.Success -> {
            // A non-null payload alone picks the bidding adapter; the instance id is read in both
            // branches.
            val payload = loadParams.value.payload
            if (payload != null) {
                // The bidding adapter receives the instance id and payload as separate values, not
                // the whole IronSourceLoadParams.
                IronSourceBannerBiddingAdapter(activity, loadParams.value.instanceId, payload, bannerSize).success()
            } else {
                // The demand-only banner receives the whole IronSourceLoadParams together with the
                // banner size.
                IronSourceBannerAdapter(activity, loadParams.value, bannerSize).success()
            }
        }
    }

    override suspend fun createInterstitialAdapter(
        params: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> = when (val loadParams = IronSourceLoadParams.fromParams(params)) {
        is Either.Error -> loadParams.error.error()
        is Either.Success -> {
            // The same payload test as for banners: non-null means the bidding interstitial, null
            // means the demand-only one.
            val payload = loadParams.value.payload
            if (payload != null) {
                IronSourceInterstitialBiddingAdapter(activity, loadParams.value.instanceId, payload).success()
            } else {
                // This demand-only interstitial shares the process-wide interstitial manager, so
                // its instance id must not be held by another live adapter.
                IronSourceInterstitialAdapter(activity, loadParams.value).success()
            }
        }
    }

    override suspend fun createRewardedAdapter(
        params: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> = when (val loadParams = IronSourceLoadParams.fromParams(params)) {
        is Either.Error -> loadParams.error.error()
        is Either.Success -> {
            // The same payload test again, choosing between IronSourceRewardedBiddingAdapter and
            // IronSourceRewardedAdapter.
            val payload = loadParams.value.payload
            if (payload != null) {
                IronSourceRewardedBiddingAdapter(activity, loadParams.value.instanceId, payload).success()
            } else {
                // IronSourceRewardedAdapter refuses at load time an instance id that another live
                // adapter already holds, and reports ALREADY_LOADED.
                IronSourceRewardedAdapter(activity, loadParams.value).success()
            }
        }
    }
}
