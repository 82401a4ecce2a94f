/*
 * Tracks Yandex banner ads for the mediation layer. Construction loads the Yandex banner config
 * and then initialises the ad view. bindAdView wraps the view and mediator data in a
 * YandexAdDataWrapper, using the metadata extractor from the features built in createParams. When
 * an ad loads, the config's WebView settings guide a search of the ad object for its WebView, and
 * the result goes to the WebView listener.
 */
package p.haeg.adnetwork

import android.webkit.WebView

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class YandexBannerNetwork(params: AdNetworkParams) :
    AdNetworkAdapter2(params, createParams(params), false) {

    private var config: YandexConfig? = null

    /**
     * loadConfig runs before initAdView, so config is already set when a later onAdLoaded reads
     * it.
     */
    init {
        loadConfig()
        initAdView(
            params.adView,
            params.mediatorExtraData,
            null,
            null
        )
    }

    companion object {
        fun createParams(adNetworkParams: AdNetworkParams): Features {
            val featuresParams = FeaturesParams(
                adNetworkParams.eventBus,
                adNetworkParams.token,
                AdSdk.YANDEX,
                emptyList(),
                AdFormat.BANNER,
                adNetworkParams.mediatorExtraData.mediatorSdk,
                adNetworkParams.mediatorExtraData.adUnitId,
                NoOpDataEnricherCallback()
            )
            return Features(featuresParams)
        }
    }

    /**
     * If either argument is null, adDataWrapper keeps whatever value it had, and no wrapper is
     * built for this view.
     */
    override fun bindAdView(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        if (adView == null) {
            return
        }
        if (mediatorExtraData == null) {
            return
        }
        this.adDataWrapper = YandexAdDataWrapper(
            adView,
            null,
            AdFormat.BANNER,
            mediatorExtraData,
            features.metaDataExtractor as AdMetaDataExtractor<Any>,
            eventBus
        )
    }

    /**
     * The config is reloaded after the base reset so the next ad uses the current AdapterManager
     * config. A config that is not a YandexConfig becomes null.
     */
    override fun reset() {
        super.reset()
        loadConfig()
    }

    /**
     * With a null config, the md value passed to the search is null.
     */
    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
        // Looks up the banner's WebView inside the loaded ad object
        AdObjectFactory.findObject(
            AdEventSelector.YANDEX_BANNER_WV,
            WebView::class.java,
            adNetworkView,
            config?.webViewConfig?.md,
            ::onViewReady
        )
    }

    private fun loadConfig() {
        config = AdapterManager.getInstance()
            .getAdNetworkConfig(AdSdk.YANDEX, AdFormat.BANNER) as? YandexConfig
    }

    private fun onViewReady(webView: WebView?) {
        webViewListener.onWebViewReady(webView)
    }
}
