/*
 * Creates the BidMachine interstitial adapter only when the registry holds a matching config and
 * the wrapped ad reports ready; otherwise it returns an EmptyInterstitialResult.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class BidMachineInterstitialFactory : AdNetworkFactory {

    override fun create(adNetworkParams: AdNetworkParams): AdAdapter {

        val config = AdConfigRegistry
            .getInstance()
            .getConfig(AdSdk.BID_MACHINE, AdFormat.INTERSTITIAL) as? AdNetworkConfig4
            ?: return EmptyInterstitialResult(adNetworkParams)

        val tempAd = BidMachineInterstitialAd(
            adFormat = AdFormat.INTERSTITIAL,
            config = config,
        )
        tempAd.setAdReference(WeakReference<Any>(adNetworkParams.adView))
        // adInstance is set even when the empty result is returned below, so the params keep the
        // ad object either way.
        adNetworkParams.adInstance = tempAd

        return if (tempAd.isReady()) {
            BidMachineInterstitialAdapter(adNetworkParams)
        } else {
            EmptyInterstitialResult(adNetworkParams)
        }
    }
}
