/*
 * Fits one ad SDK's interstitial format into the shared AdNetworkAdapter pipeline. The constructor
 * builds Features from companion helpers that bundle the event bus, token, mediator data, the
 * activity class names to watch, and JSON player parameters. The init block loads the interstitial
 * config from AdapterManager and then sets up the ad view. setAdPlayerData wraps that config into
 * the ad container, and getAdJson reads the JSON the container extracts. applyAdContent binds the
 * view and passes any bidding set the binder reports back to the bidding forwarder.
 */
package p.haeg.adnetwork

import android.app.Activity
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import org.json.JSONObject

class PangleInterstitialAdapter2(adNetworkParams: AdNetworkParams) :
    AdNetworkAdapter(adNetworkParams, createConfig(adNetworkParams), false) {

    var interstitialConfig: PangleInterstitialConfig? = null

    companion object {
        /**
         * Static so that the bind callback in applyAdContent can reach the adapter's forwarder; a
         * null set is ignored and nothing is forwarded.
         */
        fun forwardBiddingSet(
            adapter: PangleInterstitialAdapter2,
            set: MutableSet<Any>?
        ) {
            if (set == null) return
            adapter.biddingForwarder.forwardBiddingSet(set)
        }

        fun createConfig(adNetworkParams: AdNetworkParams): Features {
            return Features(
                FeaturesParams(
                    adNetworkParams.eventBus,
                    adNetworkParams.token,
                    AdSdk.PANGLE,
                    getActivityClassNames(),
                    AdFormat.INTERSTITIAL,
                    adNetworkParams.mediatorExtraData.mediatorSdk,
                    adNetworkParams.mediatorExtraData.adUnitId,
                    buildPlayerParams(adNetworkParams)
                )
            )
        }

        /**
         * Describes ads as JSON typed by the interstitial media-player object type, with callbacks
         * on the callback dispatcher and work on the IO dispatcher.
         */
        fun buildPlayerParams(adNetworkParams: AdNetworkParams): PlayerParams {
            return PlayerParams(
                PlayerParams2(
                    AdSdk.PANGLE,
                    AdFormat.INTERSTITIAL,
                    AdDataType.JSON,
                    adNetworkParams.token,
                    AdObjectType.PANGLE_JSON_INTERSTITIAL_MEDIA_PLAYER,
                    CoroutineDispatchers.callback,
                    IoDispatcher.instance,
                    null,
                    PlayerConfigOwner.AD
                )
            )
        }

        /**
         * These class names reach the ad container through features in setAdPlayerData.
         */
        fun getActivityClassNames(): List<String> {
            return listOf(
                "com.bytedance.sdk.openadsdk.activity.TTFullScreenExpressVideoActivity",
                "com.bytedance.sdk.openadsdk.activity.TTFullScreenVideoActivity",
                "com.bytedance.sdk.openadsdk.activity.TTAdActivity",
                "com.bytedance.sdk.openadsdk.activity.TTInterstitialActivity",
                "com.bytedance.sdk.openadsdk.activity.TTInterstitialExpressActivity",
                "com.bytedance.sdk.openadsdk.activity.TTLandingPageActivity",
                "com.bytedance.sdk.openadsdk.activity.TTPlayableLandingPageActivity",
                "com.bytedance.sdk.openadsdk.activity.TTVideoLandingPageActivity",
                "com.bytedance.sdk.openadsdk.activity.TTWebsiteActivity",
            )
        }
    }


    /**
     * The config is loaded first so interstitialConfig is already set when initAdView runs.
     */
    init {
        loadInterstitialConfig()
        initAdView(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null)
    }

    /**
     * Null mediator data leaves adContainer untouched. A null interstitialConfig instead sets
     * adContainer to null, because the let block is skipped.
     */
    override fun setAdPlayerData(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        if (mediatorExtraData == null) return
        adContainer = interstitialConfig?.let {
            PangleAdAdapter(
                mediatorExtraData,
                AdFormatClass.INTERSTITIAL_AD_JSON,
                AdFormat.INTERSTITIAL,
                AdDataSource2(
                    it,
                    AdObjectType.PANGLE_JSON_INTERSTITIAL_DATA,
                    AdObjectType.PANGLE_JSON_INTERSTITIAL_ALTERNATIVE_DATA,
                    AdFormat.INTERSTITIAL
                ),
                features?.featuresParams?.activityClassNames,
                eventBus
            )
        }
    }

    /**
     * The ready event is posted only for a non-null activity, but the forwarder always receives a
     * holder, even for null.
     */
    override fun onActivity(activity: Activity?) {
        super.onActivity(activity)
        activity?.let {
            eventBus.post(EventType.ON_AD_PLAYER_DATA_READY, it)
        }
        biddingForwarder.forwardActivity(ActivityHolder.of(activity))
    }

    /**
     * The base reload runs first, then the interstitial config is fetched again so containers
     * built later use the new copy.
     */
    override fun reloadConfig() {
        super.reloadConfig()
        loadInterstitialConfig()
    }

    fun loadInterstitialConfig() {
        interstitialConfig =
            AdapterManager.getInstance().getConfig(
                AdSdk.PANGLE,
                AdFormat.INTERSTITIAL
            ) as PangleInterstitialConfig
    }

    /**
     * If the container has a format class, it is first pushed to adInfoHolder. The result is the
     * extractor's data only when that data is a JSONObject; otherwise it is null.
     */
    override fun getAdJson(data: Any): JSONObject? =
        adContainer?.adFormatClass?.let {
            adInfoHolder?.setFormatClass(it)
        }.run {
            adContainer?.metaDataExtractor?.data as? JSONObject
        }

    /**
     * Binding uses the config's jsonMD details, and each set the binder reports goes to the
     * bidding forwarder; the same view is returned unchanged.
     */
    override fun applyAdContent(view: Any?, adContent: String?): Any? {
        ViewBinder.bind(view, interstitialConfig?.details?.jsonMD) { set ->
            forwardBiddingSet(this, set)
        }

        return view
    }

    override fun releaseView(view: Any?) {
        processView(view)
    }

    override fun wrapView(view: Any?): Any? = view
}
