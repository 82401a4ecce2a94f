/*
 * Adapter for MyTarget interstitials. The companion holds one InterstitialWebViewConfig that is
 * loaded when the class is initialized and shared by every instance. Each construction builds
 * Features whose PlayerDataEnricher receives the config held at that moment. The ad is bound in
 * init, prepareExtractor wraps the MyTarget extractor in a MediatorAdTracker, and showing a video
 * ad publishes player-data readiness on the event bus.
 */
package p.haeg.adnetwork

import android.app.Activity

import androidx.camera.camera2.internal.g3_2

import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat

import org.json.JSONObject

/**
 * Adapter for MyTarget Interstitial ads that handles metadata extraction and configuration.
 *
 * The companion object loads the MyTarget Interstitial configuration from [ConfigProvider].
 */
internal class MyTargetInterstitialAdapter(
    adNetworkParams: AdNetworkParams
) : AdNetworkAdapter(adNetworkParams, createConfig(adNetworkParams), false) {

    init {
        bindAd(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null)
    }

    /**
     * MyTarget Interstitial ad views are returned without wrapping.
     */
    override fun wrapView(adNetworkView: Any?, containerType: String?): Any? {
        return adNetworkView
    }

    override fun onActivityShown(activity: Activity?) {
        super.onActivityShown(activity)
        // The event fires only when the activity is non-null, a tracker exists with a MyTarget
        // extractor, and its media type is VIDEO; any other type, including null, publishes
        // nothing.
        if (activity != null) {
            (adTracker?.getExtractor() as? MyTargetMetaDataExtractor)?.let { extractor ->
                extractor.mediaType()?.let { mediaType ->
                    if (mediaType == AdMediaType.VIDEO) {
                        eventBus().publish(
                            EventType.ON_AD_PLAYER_DATA_READY,
                            activity
                        )
                    }
                }
            }
        }
    }

    /**
     * Creates the ad tracker for a MyTarget Interstitial ad.
     */
    override fun prepareExtractor(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // When either argument is null, adTracker is left unchanged, so onActivityShown and
        // getJsonData see whatever tracker existed before, or none.
        adView ?: return
        mediatorExtraData ?: return

        adTracker = MediatorAdTracker(
            adView,
            features()?.featuresParams?.classNameList,
            AdFormat.INTERSTITIAL,
            mediatorExtraData,
            networkParams().extractor as MyTargetMetaDataExtractor,
            eventBus(),
        )
    }

    override fun onViewAttached(adNetworkView: Any?) {
        attachView(adNetworkView)
    }

    override fun reload() {
        super.reload()
        // Replaces the shared companion config. Enrichers created earlier keep the object they
        // were given, and only adapters constructed afterward get the new one.
        loadInstance()
    }

    override fun resolveView(adNetworkView: Any?): Any? {
        return null
    }

    /**
     * Returns the extractor's data when it is a JSON object.
     */
    override fun getJsonData(rawResult: Any): JSONObject? {
        // rawResult is ignored; data that is not a JSONObject, or a missing tracker, gives null.
        return (adTracker?.getExtractor()?.data as? JSONObject)
    }

    companion object {
        private var instance: InterstitialWebViewConfig? = null

        fun getInstance(): InterstitialWebViewConfig? {
            return instance
        }

        fun setInstance(config: InterstitialWebViewConfig?) {
            instance = config
        }

        init {
            loadInstance()
        }

        fun loadInstance() {
            val config = ConfigProvider.getInstance().getConfig(
                AdSdk.MYTARGET,
                AdFormat.INTERSTITIAL
            )
            // A config of another type, or none, stores null, and createRequest then passes null
            // to PlayerDataEnricher.
            setInstance(config as? InterstitialWebViewConfig)
        }

        /**
         * Kept in the companion because it is evaluated as a superclass constructor argument; the
         * companion is initialized by then, so getInstance() already reflects the first load.
         */
        fun createConfig(adNetworkParams: AdNetworkParams): Features {
            return Features(
                FeaturesParams(
                    adNetworkParams.eventBus,
                    adNetworkParams.token,
                    AdSdk.MYTARGET,
                    listOf("com.my.target.common.MyTargetActivity"),
                    AdFormat.INTERSTITIAL,
                    g3_2.d(adNetworkParams, "adNetworkParams.mediatorExtraData.mediatorSdk"),
                    adNetworkParams.mediatorExtraData.adUnitId,
                    createRequest(adNetworkParams)
                )
            )
        }

        fun createRequest(adNetworkParams: AdNetworkParams): PlayerDataEnricher {
            val params = PlayerParams(
                AdSdk.MYTARGET,
                AdFormat.INTERSTITIAL,
                AdDataType.JSON,
                adNetworkParams.token,
                AdObjectType.UNCACHEABLE,
                AdKey.MyTargetInterstitial,
                PlayerKey.MyTargetInterstitial,
                null,
                PlayerConfigOwner.AD,
            )
            return PlayerDataEnricher(getInstance(), params)
        }
    }
}
