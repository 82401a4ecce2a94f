/*
 * Supplies Bigo native ads. Its config pairs a NativeAdLoader with a BigoAdWrapper built for the
 * native format. The ad object depends on the mediator. Under MAX, Bigo is initialised before the
 * NativeAd is built; under AdMob or GAM it is built directly; any other mediator gets the raw ad
 * view.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import sg.bigo.ads.api.NativeAd

class BigoNativeAdapter(private val adNetworkParams: AdNetworkParams) : AdNetworkAdapterBase() {

    override fun buildConfig(): AdapterConfig =
        AdapterConfig(NativeAdLoader(),BigoAdWrapper(
        classNames = getClassNames(),
        null,
        adFormat = AdFormat.NATIVE,
        mediatorExtraData = adNetworkParams.mediatorExtraData,
        adPolicy = NativeAdPolicy(),
        eventBus = adNetworkParams.eventBus,
    ))

    /**
     * For example, mediatorSdk MAX takes the after-init path, while ADMOB skips initialisation.
     */
    override fun resolveAdObject() = when (adNetworkParams.mediatorExtraData.mediatorSdk) {
        AdSdk.MAX -> createBigoNativeAdAfterInit()
        AdSdk.ADMOB, AdSdk.GAM -> createBigoNativeAd()
        else -> adNetworkParams.adView
    }
    override fun getAdNetworkParams(): AdNetworkParams = adNetworkParams

    override fun createNullAd(): Nothing? = null

    private fun createBigoNativeAd(): Any? {
        if (ClassUtils.isClassPresent("sg.bigo.ads.api.NativeAd")) {
            // The hard cast throws if the native config is not a BigoNativeAdConfig.
            val config = ConfigProvider.getInstance().getAdConfig(AdSdk.BIGO_ADS, AdFormat.NATIVE) as BigoNativeAdConfig
            return AdObjectFactory.create(YandexAudioTrack.BIGO_NATIVE_OBJECT, NativeAd::class.java, adNetworkParams.adView, config.config.getMd())
        }

        return null
    }

    private fun createBigoNativeAdAfterInit(): Any? {
        // Initialisation runs even when NativeAd is absent, because the class check comes after
        // it.
        BigoNativeInitializer.initialize(adNetworkParams)

        if (ClassUtils.isClassPresent("sg.bigo.ads.api.NativeAd")) {
            val config = ConfigProvider.getInstance().getAdConfig(AdSdk.BIGO_ADS, AdFormat.NATIVE) as BigoNativeAdConfig
            return AdObjectFactory.create(YandexAudioTrack.BIGO_NATIVE_OBJECT, NativeAd::class.java, adNetworkParams.adView, config.config.getMd())
        }

        return null
    }
}
