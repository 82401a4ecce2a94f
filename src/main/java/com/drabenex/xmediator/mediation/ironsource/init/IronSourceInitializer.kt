/*
 * Initializes the IronSource ads SDK and suspends until it reports back. It first rejects a repeat
 * adapter initialization, then parses the config into IronSourceInitParams. It sets the mediation
 * type and builds an init request for banner, interstitial and rewarded formats. It registers the
 * demand-only listeners, and IronSourceInitListener then resumes the call with the outcome.
 */
package com.drabenex.xmediator.mediation.ironsource.init

import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.ironsource.IronSourceInitParams
import com.drabenex.xmediator.mediation.ironsource.IronSourceInterstitialManager
import com.drabenex.xmediator.mediation.ironsource.IronSourceRewardedManager
import com.drabenex.xmediator.mediation.ironsource.IronSourceSdkInitChecker
import com.ironsource.mediationsdk.IronSource
import com.unity3d.ironsourceads.InitRequest
import com.unity3d.ironsourceads.IronSourceAds
import com.unity3d.ironsourceads.LogLevel
import kotlin.coroutines.coroutineContext

internal class IronSourceInitializer {
    /**
     * Assigned by IronSourceInitListener on success. It stays null after a failed or pending
     * initialization.
     */
    var initParams: IronSourceInitParams? = null

    suspend fun initialize(config: Map<String, Any?>, context: Context): Either<AdapterLoadError, Unit> {
        // An error from the checker returns at once. The success value is not used.
        when (val sdkCheck = IronSourceSdkInitChecker.checkSdkInitialized(IronSourceInitializer::class.java)) {
            is Either.Error -> return sdkCheck.error.error()
            is Either.Success -> sdkCheck.value
        }
        // This local shadows the property, so the property is left untouched until the success
        // callback assigns it.
        val initParams = when (val paramsResult = IronSourceInitParams.fromConfig(context, config)) {
            is Either.Error -> return paramsResult.error.error()
            is Either.Success -> paramsResult.value
        }
        // Applied to the IronSource singleton before the init request is sent.
        IronSource.setMediationType(initParams.mediationName)
        val request = InitRequest.Builder(initParams.appKey)
            .withLegacyAdFormats(listOf(IronSourceAds.AdFormat.BANNER, IronSourceAds.AdFormat.INTERSTITIAL, IronSourceAds.AdFormat.REWARDED))
            .withLogLevel(
                if (initParams.verbose) {
                    LogLevel.VERBOSE
                } else {
                    LogLevel.NONE
                }
            )
            .build()

        // The shared interstitial and rewarded manager objects receive demand-only callbacks. They
        // are registered before init starts.
        IronSource.setISDemandOnlyInterstitialListener(IronSourceInterstitialManager)
        IronSource.setISDemandOnlyRewardedVideoListener(IronSourceRewardedManager)

        // The continuation given to the listener carries the result: Unit on success, or
        // AdapterLoadError.Initialization on failure.
        return wrapCallback(coroutineContext) { continuation ->
            IronSourceAds.init(context, request, IronSourceInitListener(this@IronSourceInitializer, initParams, continuation))
        }
    }
}
