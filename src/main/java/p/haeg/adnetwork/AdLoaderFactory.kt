/*
 * Builds the adapter for a GAM banner ad. It picks an ad-data object based on the params' flag and
 * stores it on the params, together with a weak reference to the ad view. It then chooses the
 * adapter class from that data object's data type. The data object is set before either adapter is
 * constructed, so the adapter receives params that already carry it.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class AdLoaderFactory : AdNetworkFactory {
    override fun createAdapter(adNetworkParams: AdNetworkParams): AdAdapter {
        // Flagged params get native-style GAM data built around a JSON type holder; otherwise
        // banner data is built from the GAM banner config, which is cast with `as` and throws
        // ClassCastException if the stored config has another type.
        val adDataBase = if (adNetworkParams.isFlagged) {
            GamNativeAdData(
                adNetworkParams.mediatorExtraData.mediatorSdk,
                AdFormat.BANNER, ObjectTypeHolder(
                    YandexAudioTrack.GAM_NATIVE_JSON
                )
            )
        } else {

            GamBannerAdData(
                ConfigProvider.getInstance()
                    .getConfig(AdSdk.GAM, AdFormat.BANNER) as GamBannerConfig,
                adNetworkParams.mediatorExtraData.mediatorSdk,
                AdFormat.BANNER, YandexAudioTrack.GAM_BANNER_JSON
            )
        }
        adNetworkParams.setAdInstance(adDataBase)
        // A weak reference means the data object does not keep the ad view alive on its own.
        adDataBase.setAdViewRef(WeakReference(adNetworkParams.adView))
        // Only AdDataType.JSON selects JsonFormatAdapter; every other data type falls through to
        // DefaultFormatAdapter.
        val adapter = when (adDataBase.adDataType) {
            AdDataType.JSON -> JsonFormatAdapter(adNetworkParams)
            else -> DefaultFormatAdapter(adNetworkParams)
        }
        return adapter
    }

}
