/*
 * Builds the adapter for a BIGO interstitial by first choosing a loader and then choosing the
 * adapter class from the data type that loader reports. The loader is attached and stored on the
 * params before any adapter is built, so the adapter can read it from the params.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class BigoInterstitialFactory : AdNetworkFactory {
    override fun createAdapter(adNetworkParams: AdNetworkParams): AdAdapter {
        var loadedAdapter: AdDataBase

        val adFormat = AdFormat.INTERSTITIAL
        val configuration: BigoInterstitialConfig =
            ConfigProvider.getInstance().getAdNetworkConfig(AdSdk.BIGO_ADS, adFormat) as BigoInterstitialConfig

        // Loaded params get the VAST loader bound to the ad object. Otherwise the MRAID loader,
        // given the VAST and MRAID data keys, is bound to the ad view.
        loadedAdapter = if (adNetworkParams.isLoaded()) {
            BigoVastLoader(adFormat, configuration).also {
                it.attach(WeakReference(adNetworkParams.getAdObject()))
            }
        } else {
            BigoMraidLoader(
                adFormat,
                configuration,
                VastMraidDataKeys(
                    AdObjectType.BIGO_INTERSTITIAL_VAST_DATA,
                    AdObjectType.BIGO_INTERSTITIAL_MRAID_DATA
                )
            ).also {
                it.attach(WeakReference(adNetworkParams.getAdView()))
            }
        }
        adNetworkParams.setLoadedAdapter(loadedAdapter)

        // Any type other than VAST or JSON, including an unknown one, falls back to the MRAID
        // adapter.
        return when (loadedAdapter.getAdDataType()) {
            AdDataType.VAST -> {
                VastAdAdapter(adNetworkParams)
            }

            AdDataType.JSON -> {
                BigoInterstitialAdapter(adNetworkParams)
            }

            else -> {
                MraidAdAdapter(adNetworkParams)
            }
        }
    }
}
