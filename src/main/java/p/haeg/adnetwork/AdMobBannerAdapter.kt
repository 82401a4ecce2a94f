/*
 * Builds an AdMob banner adapter that reads its banner config from the shared ConfigProvider,
 * wraps the attached ad view and mediator data in adapter data, and serves extracted JSON from
 * that data. Construction loads the config first and then attaches the ad object. refreshConfig
 * reloads the config after the base refresh. extractData returns something only after createAdData
 * has set adData.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import org.json.JSONObject

class AdMobBannerAdapter(adNetworkParams: AdNetworkParams): AdNetworkAdapter(adNetworkParams, createAdapterConfig(
        adNetworkParams
), true) {

    var bannerConfig: AdMobBannerConfig? = null

    init {
        loadBannerConfig()
        attachAdView(adNetworkParams.adObject(), adNetworkParams.mediatorExtraData(), null)
    }

    override fun createAdData(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        if (mediatorExtraData == null) return
        try {
            val availableForFormat = adNetworkData().isAvailableForFormat()
            // This cast is unchecked. adData is assigned only when both lookups and the
            // constructor succeed; otherwise the exception is logged and adData keeps its previous
            // value.
            val adMetaDataExtractor = adNetworkData().metaDataExtractor() as AdMetaDataExtractor<Any>
            adData = AdMobBannerAdapterData(adView, mediatorExtraData, availableForFormat, adMetaDataExtractor)

        } catch (exception: Exception) {
            SdkLogger.logThrowable(exception)
        }
    }

    override fun refreshConfig() {
        super.refreshConfig()
        loadBannerConfig()
    }

    fun loadBannerConfig() {
        // If the provider returns null or any other config type, this cast throws, including when
        // called from init.
        bannerConfig = ConfigProvider.getInstance().getConfig(
            AdSdk.ADMOB,
            AdFormat.BANNER
        ) as AdMobBannerConfig
    }

    override fun extractData(data: Any): JSONObject? {
        // The data argument is not used. Any ad state is pushed to the listener before the
        // extractor's data is returned, and a result that is not a JSONObject yields null.
        adData?.let { adapterData ->
            adapterData.adState()?.let { adState ->
                adStateListener?.onAdState(adState)
            }
            return adapterData.dataExtractor()?.let { extractor ->
                extractor.getData() as? JSONObject
            }
        }
        return null
    }

    override fun getAdObjectData(view: Any?, adContent: String?): Any? {
        return adNetworkData().metaDataExtractor()?.getData()
    }

    override fun getViewData(view: Any?): Void? {
        return null
    }

    companion object {
        /**
         * Describes the banner with an empty activity list and a callback that does nothing.
         */
        fun createAdapterConfig(adNetworkParams: AdNetworkParams): ConfigImpl {
            return ConfigImpl(
                AdapterConfigData(
                    adNetworkParams.adId(),
                    adNetworkParams.adUnitId(),
                    AdSdk.ADMOB, emptyList<String>(),
                    AdFormat.BANNER,
                    adNetworkParams.mediatorExtraData().mediatorSdk(),
                    adNetworkParams.mediatorExtraData().mediationUnitId(),
                    NoOpDataEnricherCallback()
                )
            )
        }
    }
}
