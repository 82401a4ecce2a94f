/*
 * Picks an ad loader by whether the params report an already loaded ad, starts it and registers it
 * on the params, then returns a BasicAdAdapter wrapping those same params.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class AdLoaderFactory2 : AdNetworkFactory {

    override fun loadAd(adNetworkParams: AdNetworkParams): AdAdapter {

      // A loaded ad is read from adObject; otherwise the core loader reads adView and also
      // receives the adapter already stored on the params.
      if (adNetworkParams.isLoaded()) {
          AdMobRewardedAd(adNetworkParams.mediatorExtraData.mediatorSdk).apply {
           this.loadData(WeakReference(adNetworkParams.adObject))
            }
        } else {
            AdMobRewardedAdCore(
                adNetworkParams.mediatorExtraData.mediatorSdk,
                AdFormat.INTERSTITIAL,
                AdObjectType.ADMOB_INTERSTITIAL_JSON,
                adNetworkParams.getLoadedAdapter()
            ).apply { this.loadData(WeakReference(adNetworkParams.adView)) }
        }.also {
            // The loader is stored on the params before start() runs.
            adNetworkParams.setLoadedAdapter(it)
                it.start()
        }


        return BasicAdAdapter(adNetworkParams)
    }

}
