/*
 * Adapts a Unity interstitial, shown as MRAID content in one of two Unity activity classes, to the
 * SDK's ad network adapter. A companion object holds the Unity interstitial config shared by all
 * instances. It is loaded once when the class initializes and reloaded whenever an instance is
 * destroyed. Construction attaches the ad view, and createMediatorAdapter wraps it in UnityAdData
 * when both view and mediator data are present. When the activity is ready, the adapter signals
 * player data and tracks a display event carrying the JSON detection settings. Release and timeout
 * both apply the placement's JSON data before the base class handles them.
 */
package p.haeg.adnetwork

import android.app.Activity
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import org.json.JSONObject

class UnityInterstitialAdapter(
    baseParams: AdNetworkParams
) : AdNetworkAdapter(
        adBaseParams = baseParams,
        features = createAdNetwork(
            baseParams
        ),
        delayedJsonDetection = false
    ),
    UnityAdapterContract {

    init {
        baseParams.apply {
            attachAdView(adView, mediatorExtraData, null)
        }
    }

    /**
     * The view itself is returned as the ad; adContent plays no part.
     */
    override fun extractAd(view: Any?, adContent: String?): Any? = view

    override fun createMediatorAdapter(
        adView: Any?,
        mediatorExtraData: MediatorExtraData?
    ) {
        // A missing view or missing mediator data leaves mediatorAdapter as it was, rather than
        // building an adapter with nulls.
        if (adView == null) return
        if (mediatorExtraData == null) return
        // The metadata extractor is taken from the current adapter via requireMediatorAdapter and
        // carried into the new UnityAdData. An extractor that is not an AdDataBase becomes null.
        mediatorAdapter = UnityAdData(
            adView = adView,
            positionData = features?.featuresParams?.supportedAdActivities,
            mediatorExtraData = mediatorExtraData,
            metaDataExtractor = requireMediatorAdapter().getMetaDataExtractor() as? AdDataBase<*>,
            adapterCallback = adapterCallback,
            locateViewForDisplayEvent = adParams.shouldLocateViewForDisplayEvent
        )
    }

    override fun notifyAdDisplayed(sessionData: Any?) {
        handleAdDisplayed(sessionData)
    }

    override fun onActivityReady(activity: Activity?) {
        super.onActivityReady(activity)
        // Player data readiness is signalled before display tracking. The activity serves as the
        // session data, so a null activity still sends the event but skips tracking.
        adapterCallback.onEvent(EventType.ON_AD_PLAYER_DATA_READY, activity)
        sendDisplayEvent(activity)
    }

    /**
     * No ad view is ever located from session data here.
     */
    override fun findAdView(sessionData: Any?): Any? = null

    /**
     * Only a JSONObject held by the current extractor counts; anything else, or no adapter yet,
     * gives null.
     */
    override fun getJsonData(sessionData: Any): JSONObject? = mediatorAdapter?.getMetaDataExtractor()?.data as? JSONObject

    private fun sendDisplayEvent(sessionData: Any?) {
        sessionData ?: return
        // jsonMD falls back to 0 when the shared config or its network details are absent. Alerts
        // are tied to onAdDisplayed on this class.
        displayEventTracker.track(
            DisplayEvent(
                adIdentifier = adParams.token,
                type = YandexAudioTrack.UNITY_INTERSTITIAL_JSON_WEBVIEW,
                sessionData = sessionData,
                jsonMD = unityConfig?.adNetworksDetails?.jsonMD ?: 0,
                jsonDD = jsonDetectionData,
                classToSearchEid = UnityInterstitialAdapter::class.java,
                methodToAlertTo = "onAdDisplayed"
            )
        )
    }


    override fun releaseAd() {
        // The placement's JSON data is applied before the base release runs, matching the order
        // used on timeout.
        applyJsonData(adParams.mediatorExtraData.placementId)
        super.releaseAd()
    }

    override fun onTimeout(timeoutMs: Long?) {
        applyJsonData(adParams.mediatorExtraData.placementId)
        super.onTimeout(timeoutMs)
    }

    override fun onDestroyed() {
        super.onDestroyed()
        // Reloading writes the companion's shared field, so every instance sees the new config,
        // not just this one.
        loadConfig()
    }

    companion object {
        /**
         * Shared by all instances; only loadConfig writes it, through setConfig.
         */
        private var unityConfig: UnityInterstitialConfig? = null

        fun getConfig() = unityConfig

        private fun setConfig(config: UnityInterstitialConfig?) {
            unityConfig = config
        }

        /**
         * Runs once, when the class initializes, before the first instance is built.
         */
        init {
            loadConfig()
        }

        private fun loadConfig() {
            // The provider must return a UnityInterstitialConfig. A null or any other type makes
            // this cast throw, and inside the companion's init that stops the class from
            // initializing.
            setConfig(
                ConfigProvider.getInstance().getConfig(
                    AdSdk.UNITY,
                    AdFormat.INTERSTITIAL
                ) as UnityInterstitialConfig
            )
        }

        /**
         * The listed Unity activity class names are the screens this interstitial may appear in.
         * The same list reaches UnityAdData as its position data.
         */
        private fun createAdNetwork(
            baseParams: AdNetworkParams
        ) = Features(
            featuresParams = FeaturesParams(
                eventBus = baseParams.eventBus,
                adIdentifier = baseParams.token,
                adSdk = AdSdk.UNITY,
                supportedAdActivities = listOf(
                    "com.unity3d.services.ads.adunit.AdUnitActivity",
                    "com.unity3d.ads.adplayer.FullScreenWebViewDisplay"
                ),
                adFormat = AdFormat.INTERSTITIAL,
                mediatorSdk = baseParams.mediatorExtraData.mediatorSdk,
                adSdkWrapper = baseParams.mediatorExtraData.adSdkWrapper,
                adHolder = createAdData(baseParams)
            )
        )

        /**
         * Describes the ad as uncacheable MRAID content with default content source and policy,
         * and with the player config owned by the ad.
         */
        private fun createAdData(
            baseParams: AdNetworkParams
        ): AdHolder = MraidPlayerParams(
            PlayerParams2(
                AdSdk.UNITY, AdFormat.INTERSTITIAL, AdDataType.MRAID,
                baseParams.token, YandexAudioTrack.UNCACHEABLE,
                ContentSource.Default, ContentPolicy.Default, null,
                PlayerConfigOwner.AD, null
            )
        )
    }
}
