/*
 * Adapter for Unity rewarded VAST ads, built on BaseAdAdapter with Unity features and a
 * UnityAdDataProvider. It sets the mediator's ad unit id before the base class starts its timeout
 * and before show handling. When the ad's activity appears, it publishes that activity as player
 * data and schedules a reflection extraction on it for adViewListener. A UnityAdDataCollector is
 * created only when the view, the extra data and an AdDataBase metadata extractor are all present.
 */
package p.haeg.adnetwork

import android.app.Activity
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * createFeatures lives in the companion object because it must run in the superclass constructor
 * arguments, before the instance exists.
 */
class UnityRewardedVastAdNetwork(adNetworkParams: AdNetworkParams) : BaseAdAdapter(
    adNetworkParams,
    createFeatures(adNetworkParams),
    false
), AdUnitIdHandler {

    init {
        initialize(
            adNetworkParams.ad,
            adNetworkParams.mediatorExtraData,
            null
        )
    }

    /**
     * Sends every timeout start through startTimeoutWithAdUnit, so the ad unit id is set before
     * the base timer runs.
     */
    override fun startTimeout(limitTimeout: Long?) {
        startTimeoutWithAdUnit(limitTimeout)
    }

    override fun onAdDisplayed(view: Any?) {
        onAdViewDisplayed(view)
    }

    override fun onActivityDisplayed(activity: Activity?) {
        super.onActivityDisplayed(activity)
        // The activity itself is published as the player data, before the extraction is scheduled.
        eventPublisher().publish(EventType.ON_AD_PLAYER_DATA_READY, activity)
        scheduleExtraction(activity)
    }

    private fun scheduleExtraction(adNetworkView: Any?) {
        // Nothing is scheduled for a null view.
        if(adNetworkView == null) return
        // The extraction results go to adViewListener. The request is tagged with this class and
        // the method name "onAdDisplayed".
        extractionScheduler().schedule(
            ReflectionExtractionRequest(
                adNetworkParams.coroutineScope,
                AdObjectType.UNCACHEABLE,
                adNetworkView,
                0,
                adViewListener,
                UnityRewardedVastAdNetwork::class.java,
                "onAdDisplayed"
            )
        )
    }

    override fun onShowRequested() {
        // The id is set before super so that the base show handling sees it.
        setAdUnitId(adNetworkParams.mediatorExtraData.adUnitId)
        super.onShowRequested()
    }

    override fun createAdDataCollector(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        if(adView == null) return
        if(mediatorExtraData == null) return
        // If metaDataExtractor is not an AdDataBase, it returns without creating a collector.
        val adData = adDataHolder().metaDataExtractor as? AdDataBase<*> ?: return
        adDataCollector = UnityAdDataCollector(
            adView,
            features()?.featuresParams?.rules,
            mediatorExtraData,
            eventPublisher(),
            adData,
            adNetworkParams.extractionEnabled
        )
    }

    private fun startTimeoutWithAdUnit(limitTimeout: Long?) {
        setAdUnitId(adNetworkParams.mediatorExtraData.adUnitId)
        super.startTimeout(limitTimeout)
    }

    companion object {
        fun createFeatures(adNetworkParams: AdNetworkParams): Features {
            return Features(
                FeaturesParams(
                    sdkData = adNetworkParams.sdkData,
                    coroutineScope = adNetworkParams.coroutineScope,
                    sdk = AdSdk.UNITY,
                    rules = listOf(
                        "com.unity3d.services.ads.adunit.AdUnitActivity",
                        "com.unity3d.ads.adplayer.FullScreenWebViewDisplay",
                    ),
                    adFormat = AdFormat.REWARDED,
                    mediatorName = adNetworkParams.mediatorExtraData.mediatorSdk,
                    uniqueNetworkName = adNetworkParams.mediatorExtraData.uniqueNetworkName,
                    adDataProvider = createAdDataProvider(adNetworkParams)
                )
            )
        }

        /**
         * Used only by createFeatures. It builds rewarded VAST AdDataParams for Unity with the
         * UNCACHEABLE object type and the AD player-config owner.
         */
        private fun createAdDataProvider(adNetworkParams: AdNetworkParams): AdDataProvider {
            return UnityAdDataProvider(
                AdDataParams(
                    AdSdk.UNITY,
                    AdFormat.REWARDED,
                    AdDataType.VAST,
                    adNetworkParams.coroutineScope,
                    AdObjectType.UNCACHEABLE,
                    en.d1_2.a,
                    jn.s_2.a,
                    null,
                    PlayerConfigOwner.AD,
                    null
                )
            )
        }
    }

}
