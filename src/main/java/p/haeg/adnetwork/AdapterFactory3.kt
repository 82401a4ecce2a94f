/*
 * Picks the adapter for an ad after creating an AdTracker and registering it on the params:
 * PrebidBannerAdapter2 when the tracker reports a Prebid banner, FallbackAdapter otherwise.
 */
package p.haeg.adnetwork

import java.lang.ref.WeakReference

class AdapterFactory3 : AdNetworkFactory {
    override fun createAdapter(adNetworkParams: AdNetworkParams): AdAdapter {
        val adTracker = AdTracker(adNetworkParams).also { tracker ->
            adNetworkParams.setAdTracker(tracker)
            // A weak reference means the tracker does not keep the ad view alive.
            tracker.setAdViewReference(WeakReference<Any?>(adNetworkParams.adView))
        }

        return if (adTracker.isPrebidBanner()) {
            PrebidBannerAdapter2(adNetworkParams)
        } else {
            FallbackAdapter(adNetworkParams)
        }
    }
}
