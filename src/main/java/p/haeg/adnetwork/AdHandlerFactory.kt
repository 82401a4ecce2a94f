/*
 * Chooses the Prebid interstitial adapter. An AdTracker wrapping the ad view becomes the request's
 * ad instance, and its VAST check selects the VAST or the plain adapter.
 */
package p.haeg.adnetwork

import java.lang.ref.WeakReference

internal class AdHandlerFactory : AdNetworkFactory {
    override fun createAdHandler(adNetworkParams: AdNetworkParams): AdAdapter {
        val extractor = AdTracker(adNetworkParams)
        adNetworkParams.adInstance = extractor
        extractor.setAdView(WeakReference(adNetworkParams.adView))

        return if (extractor.isVastAd()) {
            PrebidInterstitialVastAdapter(adNetworkParams)
        } else {
            PrebidInterstitialAdapter(adNetworkParams)
        }
    }
}
