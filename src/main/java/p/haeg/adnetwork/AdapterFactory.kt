/*
 * Builds the adapter for a Moloco interstitial. It picks a data source by whether the ad is
 * already loaded, stores that source on the params, and then chooses the adapter from the data
 * type the source reports.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class AdapterFactory : AdNetworkFactory {
    override fun createAdapter(adNetworkParams: AdNetworkParams): AdAdapter {

        // A loaded ad is referenced through adObject. Otherwise the view is referenced, along with
        // the Moloco interstitial config, which becomes null when the config has another type.
        val dataBase = if (adNetworkParams.isLoaded) {
            LoadedAdDataBase().apply {
                setAdReference(WeakReference<Any?>(adNetworkParams.adObject))
            }
        } else {
            MolocoAdDataBase(
                ConfigProvider.getInstance().getAdNetworkConfig(AdSdk.MOLOCO, AdFormat.INTERSTITIAL) as? MolocoAdapterData,
                additionalParams = YandexAudioTrack.MOLOCO_INTERSTITIAL_DATA
            ).apply {
                setAdReference(WeakReference<Any?>(adNetworkParams.adView))
            }
        }

        adNetworkParams.setLoadedAdapter(dataBase)
        // Only VAST data gets VastFormatAdapter. Every other data type gets
        // MolocoInterstitialAdapter2.
        return when (dataBase.getAdDataType()) {
            AdDataType.VAST -> {
                VastFormatAdapter(adNetworkParams)
            }

            else -> {
                MolocoInterstitialAdapter2(adNetworkParams)
            }
        }
    }
}
