/*
 * Resolves the native ad object behind a mediated native ad and packages it for the SDK. The
 * object depends on the mediator. MAX ads are prepared through MaxAdHelper and then returned as
 * the view. GAM and AdMob views are searched for an InMobiNative instance. Any other mediator's
 * view is returned unchanged. buildResult wraps the base class's adView in a NativeAdViewWrapper
 * to collect its parameters. It returns them in an AdapterConfig whose extractor is a
 * NativeAdMetaProvider.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.inmobi.ads.InMobiNative
import java.lang.ref.WeakReference

class NativeAdAdapter(override val adNetworkParams: AdNetworkParams) :
    AdNetworkAdapterBase() {


    override val NULL_POINTER: Nothing?
        get() = null


    override fun resolveAdObject(): Any? {
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.MAX -> prepareMaxAd()
            AdSdk.GAM, AdSdk.ADMOB -> getInMobiNativeAd()
            else -> adNetworkParams.adView
        }
    }

    private fun getInMobiConfig(): InMobiConfig? {
        return ConfigProvider.getInstance().getConfig(
            AdSdk.INMOBI,
            AdFormat.NATIVE
        ) as? InMobiConfig
    }

    /**
     * Checks that the InMobi class is loadable before touching InMobiNative, and returns null when
     * it is absent.
     */
    private fun getInMobiNativeAd(): Any? {
        if (ClassUtils.isClassAvailable("com.inmobi.ads.InMobiNative")) {
            // A view that already is an InMobiNative is returned directly. Otherwise the view is
            // searched, passing the config's md value, or 0 when the config or its details are
            // missing.
            return if (adNetworkParams.adView is InMobiNative) adNetworkParams.adView else {
                ObjectSearch.find(
                    YandexAudioTrack.INMOBI_NATIVE_AD_OBJECT,
                    InMobiNative::class.java,
                    adNetworkParams.adView,
                    getInMobiConfig()?.details?.md ?: 0
                )
            }
        }
        return null
    }

    private fun prepareMaxAd(): Any? {
        // prepare runs before the view is returned, so the params are already updated when the
        // caller gets the object.
        MaxAdHelper.prepare(adNetworkParams)
        return adNetworkParams.adView
    }

    override fun buildResult(): AdapterConfig {
        val adObjectMetaProvider = NativeAdViewWrapper(adNetworkParams)
        adObjectMetaProvider.setAdViewRef(WeakReference(adView))
        return AdapterConfig(
            extractor = NativeAdMetaProvider(),
            adInstance = NativeAdInfo(
                adView,
                adNetworkParams.mediatorExtraData,
                adObjectMetaProvider.getParamsForGivenObject()
            )
        )
    }

}
