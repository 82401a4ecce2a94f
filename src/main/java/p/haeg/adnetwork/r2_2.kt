/*
 * Builds the AdMob rewarded adapter and picks the metadata extractor by whether the ad is already
 * loaded. A loaded ad is read through AdMobRewardedAd over the ad object; otherwise
 * AdMobRewardedAdCore is used over the ad view and load request. The extractor is stored on the
 * params and initialised before the result adapter is created.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class AdMobRewardedFactory : AdNetworkFactory {

    override fun create(adNetworkParams: AdNetworkParams): AdAdapter {
        val tempAd = if (adNetworkParams.isLoaded()) {
            val loadedAd = AdMobRewardedAd(
                adNetworkParams.mediatorExtraData.mediatorSdk
            )
            loadedAd.setAdReference(WeakReference<Any>(adNetworkParams.adObject))
            loadedAd as AdMetaDataExtractor<Any>
        } else {
            val noneLoadAd = AdMobRewardedAdCore(
                adNetworkParams.mediatorExtraData.mediatorSdk,
                AdFormat.REWARDED,
                YandexAudioTrack.ADMOB_REWARDED_JSON,
                adNetworkParams.loadRequest
            )
            noneLoadAd.setAdReference(WeakReference<Any>(adNetworkParams.adView))
            noneLoadAd as AdMetaDataExtractor<Any>
        }

        adNetworkParams.adInstance = tempAd
        tempAd.initialize()
        return AdMobRewardedResult(adNetworkParams)
    }
}
