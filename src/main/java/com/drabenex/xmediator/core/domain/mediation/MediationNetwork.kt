/*
 * A mediated ad network as the core creates it from the class name the backend sends: it
 * initializes with the backend's parameters and creates one adapter per ad. Formats a network
 * does not offer answer UnsupportedType.
 */
package com.drabenex.xmediator.core.domain.mediation

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.domain.appopen.AppOpenAdapter
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.mediation.adapters.InitializableNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.native_.NativeAdapter
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import java.lang.ref.WeakReference

/**
 * Every factory has a default that returns UnsupportedType as an Either error rather than
 * throwing, so a network overrides only the formats it offers. Through InitializableNetwork, the
 * same object also initializes and reports whether it is initialized.
 */
interface MediationNetwork : InitializableNetwork {
    /**
     * The banner factory is the only one that also takes a BannerSize.
     */
    suspend fun createBannerAdapter(
        size: BannerSize,
        params: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>,
    ): Either<AdapterLoadError, BannerAdapter> = AdapterLoadError.UnsupportedType.error()

    suspend fun createInterstitialAdapter(
        params: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>,
    ): Either<AdapterLoadError, InterstitialAdapter> = AdapterLoadError.UnsupportedType.error()

    suspend fun createRewardedAdapter(
        params: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>,
    ): Either<AdapterLoadError, RewardedAdapter> = AdapterLoadError.UnsupportedType.error()

    suspend fun createAppOpenAdapter(
        params: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>,
    ): Either<AdapterLoadError, AppOpenAdapter> = AdapterLoadError.UnsupportedType.error()

    /**
     * Every factory gets the activity as a WeakReference, so an adapter that keeps it must expect
     * get() to return null once the activity is collected.
     */
    suspend fun createNativeAdapter(
        params: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>,
    ): Either<AdapterLoadError, NativeAdapter> = AdapterLoadError.UnsupportedType.error()
}
