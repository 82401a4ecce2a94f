/*
 * Routes an untyped callback result to one of two load paths chosen by callbackType. Type 0 treats
 * targetObject as an AppLovinRewardedAd and callbackObject as its ad unit id, then stores and logs
 * the CreativeType it receives. Any other type treats them as a BiddableBannerAd and a
 * SafeContinuation. A successful Either carries an AdRequest, which the banner's AdView loads and
 * which becomes the banner's view. An error resumes the continuation with null paired with the
 * error.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.google.android.gms.ads.AdRequest
import com.drabenex.xmediator.mediation.google_ads.internal.BiddableBannerAd

internal class LoadResultCallback(
    private val targetObject: Loadable,
    private val callbackObject: Any,
    private val callbackType: Int
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        when (callbackType) {
            0 -> {
                val rewardedAd = targetObject as AppLovinRewardedAd
                val adUnitId = callbackObject as String
                val typeRes = result as CreativeType
                InitStatusHolder.status = typeRes
                XMediatorLogger.info(rewardedAd.category) { "[$adUnitId] creative type: $typeRes" }
            }

            else -> {
                val bannerAd = targetObject as BiddableBannerAd
                @Suppress("UNCHECKED_CAST")
                val safeCont = callbackObject as SafeContinuation<Pair<Any?, Any?>>
                val either = result as Either<*, *>
                // Only the Error branch resumes the continuation here; the Success branch starts
                // the AdView load and leaves the continuation unresumed.
                when (either) {
                    is Either.Success -> {
                        val adRequest = either.value as AdRequest
                        bannerAd.adView?.loadAd(adRequest)
                        bannerAd.view = bannerAd.adView
                    }
                    is Either.Error -> {
                        safeCont.resume(Pair<Any?, Any?>(null, either.error))
                    }
                }
            }
        }
    }
}
