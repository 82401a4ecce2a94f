/*
 * Adapts a PAGBannerAd for inspection by the shared AdNetworkAdapter base. Construction builds
 * Features holding a PanglePlayerAdapter, and init then loads the banner config from
 * ConfigProvider before it registers the ad object. createBannerAdapter and resolveAdView both
 * read that config. resolveAdView finds the banner's WebView and stores it in webViewHolder, while
 * createBannerAdapter creates the data holder that onAdLoaded and getJsonData consult.
 */
package p.haeg.adnetwork

import android.webkit.WebView
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import org.json.JSONObject

class PangleBannerAdapter2(
    adNetworkParams: AdNetworkParams,
) : AdNetworkAdapter(
    adNetworkParams,
    createAdConfig(adNetworkParams),
    true
) {

    /**
     * Set by loadConfig at creation and on every reloadConfig; while it is null,
     * createBannerAdapter sets adDataHolder to null.
     */
    private var pangleConfig: PangleBannerConfig? = null

    init {
        loadConfig()
        setAdInstance(adNetworkParams.adObject, adNetworkParams.mediatorExtraData, null)
    }


    override fun createBannerAdapter(adNetworkView: Any?, mediatorExtraData: MediatorExtraData?) {
        mediatorExtraData ?: return
        // The config only has to exist, and its contents are not read here. The data supplier gets
        // adSession.adUnit as it is when this runs.
        adDataHolder = pangleConfig?.let {
            MediaPlayerAdapter(
                mediatorExtraData,
                AdJsonType.NATIVE_BANNER_AD,
                AdFormat.BANNER,
                PangleAdDataSupplier(adSession.adUnit),
                null,
                eventBus,
            )
        }
    }

    override fun reloadConfig() {
        super.reloadConfig()
        loadConfig()
    }

    override fun getAdViewOrNull(adNetworkView: Any?): Any? = null


    override fun resolveAdView(adNetworkView: Any?, adContent: String?): Any? {
        // The input is returned unchanged in every case, so the method matters only for its effect
        // on webViewHolder. Null input and a missing PAGBannerAd class both leave webViewHolder
        // untouched.
        adNetworkView ?: return adNetworkView
        if (!ClassUtils.isClassAvailable("com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd"))
            return adNetworkView

        // The banner view is searched directly first, and only if that finds nothing is the
        // reflection lookup driven by jsonMD used. An object that is not a PAGBannerAd yields
        // null, and that null is still stored.
        val webView: WebView? = (adNetworkView as? PAGBannerAd)?.let {
            ActivityHolder.findWebView(it.bannerView) ?: AdObjectFactory.findObject(
                adObjectType = AdObjectType.PANGLE_JSON_BANNER_WEBVIEW,
                expectedType = WebView::class.java,
                target = it.bannerView,
                md = pangleConfig?.configDetails?.jsonMD
            ) as WebView?
        }
        webViewHolder.setWebView(webView)
        return adNetworkView
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
        // The event is posted only after the base has handled the load, carries the loaded ad
        // object, and depends on the holder's JSON type being UNIFIED_NATIVE_AD_WITH_VIDEO.
        if (isVideoAd()) {
            eventBus.post(EventType.ON_AD_PLAYER_DATA_READY, adNetworkView)
        }
    }

    private fun isVideoAd(): Boolean {
        return adDataHolder?.adJsonType == AdJsonType.UNIFIED_NATIVE_AD_WITH_VIDEO
    }

    override fun getJsonData(adNetworkView: Any): JSONObject? {
        // The holder's JSON type is copied onto adObjectWrapper on every call, before the data is
        // read.
        adDataHolder?.adJsonType?.let {
            adObjectWrapper?.setAdType(it)
        }
        return adDataHolder?.metaDataExtractor?.getData() as? JSONObject
    }

    private fun loadConfig() {
        pangleConfig = ConfigProvider.getInstance().getConfig(
            AdSdk.PANGLE,
            AdFormat.BANNER
        ) as PangleBannerConfig
    }

    companion object PangleBannerCompanion {

        fun createAdConfig(adNetworkParams: AdNetworkParams): Features {
            return Features(
                FeaturesParams(
                    eventBus = adNetworkParams.eventBus,
                    coroutineScope = adNetworkParams.coroutineScope,
                    trackedSdkName = AdSdk.PANGLE,
                    adClasses = listOf(),
                    adFormat = AdFormat.BANNER,
                    mediatorAdSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
                    adNetworkVersion = adNetworkParams.mediatorExtraData.adNetworkVersion,
                    adapter = PangleBannerCompanion.createPlayerAdapter(adNetworkParams)
                )
            )
        }

        /**
         * The reflectionId PANGLE_JSON_BANNER_CUSTOM_VIDEO_PLAYER selects the player lookup, and
         * null is passed where the rewarded adapter passes a string key.
         */
        private fun createPlayerAdapter(adNetworkParams: AdNetworkParams): PanglePlayerAdapter {
            return PanglePlayerAdapter(
                PlayerParams(
                    sdkType = AdSdk.PANGLE,
                    adFormat = AdFormat.BANNER,
                    adDataType = AdDataType.JSON,
                    coroutineScope = adNetworkParams.coroutineScope,
                    reflectionId = AdObjectType.PANGLE_JSON_BANNER_CUSTOM_VIDEO_PLAYER,
                    en.d1_2.a,
                    jn.s_2.a,
                    null,
                    PlayerConfigOwner.AD
                )
            )
        }

    }



}
