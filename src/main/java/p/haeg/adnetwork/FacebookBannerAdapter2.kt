/*
 * Connects a Facebook banner to the shared ad network adapter, with a player config and metadata
 * extraction. The companion builds the feature parameters before the instance exists, because they
 * are passed to the superclass constructor, and init then loads ad data from the params. After
 * loading, the view is published as player data, and JSON extraction reads whatever the metadata
 * extractor produced.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import coroutines.CoroutineDispatchers
import dispatchers.IoDispatcher
import org.json.JSONObject

class FacebookBannerAdapter2(
    adNetworkParams: AdNetworkParams
) : AdNetworkAdapter(
    adNetworkParams = adNetworkParams,
    metaDataParams = createMetaDataParams(adNetworkParams),
    adToLoadAt2 = true
) {

    /**
     * These helpers must be static because they run while the constructor arguments are evaluated,
     * before any instance member can be used.
     */
    companion object {
        private fun createPlayerConfig(adNetworkParams: AdNetworkParams): PlayerConfigHolder {
            return PlayerConfigHolder(
                playerParams = PlayerParams2(
                    adNetwork = AdSdk.FACEBOOK,
                    adFormat = AdFormat.BANNER,
                    adType = AdDataType.JSON,
                    token = adNetworkParams.token,
                    adObjectType = AdObjectType.FACEBOOK_NATIVE_BANNER_PLAYER,
                    processingDispatcher = CoroutineDispatchers,
                    reportingDispatcher = IoDispatcher,
                    eventName = AdObjectType.FACEBOOK_NATIVE_BANNER_PLAYER.name,
                    sdkDispatcher = PlayerConfigOwner.AD
                )
            )
        }
        private fun createMetaDataParams(adNetworkParams: AdNetworkParams): Features {
            return Features(
                FeaturesParamsImpl(
                    eventBus = adNetworkParams.eventBus,
                    token = adNetworkParams.token,
                    adNetworkSdk = AdSdk.FACEBOOK,
                    playerParams = emptyList(),
                    adFormat = AdFormat.BANNER,
                    mediator = adNetworkParams.mediatorExtraData.mediatorSdk,
                    mediatorVersion = adNetworkParams.mediatorExtraData.mediatorVersion,
                    playerConfigPlayerConfig = createPlayerConfig(adNetworkParams)
                )
            )
        }
    }

    /**
     * Runs after the superclass constructor has finished, using the same adView and
     * mediatorExtraData that the params carry.
     */
    init {
        initAdData(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null)
    }

    override fun loadAdMetaData(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        adView ?: return
        mediatorExtraData ?: return
        SafeCall.runCatchingLogged {
            // If the constructor throws, metaDataExtractor keeps its previous value; the extractor
            // is cast unchecked to AdMetaDataExtractor<Any>.
            metaDataExtractor = FacebookBannerMetaData(
                adView,
                mediatorExtraData,
                metaDataSource.extractor as AdMetaDataExtractor<Any>
            )
        }
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        // Base handling completes before ON_AD_PLAYER_DATA_READY is published with the same view.
        super.onAdLoaded(adNetworkView)
        eventHub.publish(EventType.ON_AD_PLAYER_DATA_READY, adNetworkView)
    }

    override fun createNullView(view: Any?): Nothing? {
        return null
    }

    /**
     * Both arguments are ignored; the result is whatever data the metadata source's extractor
     * currently holds, or null when there is no extractor.
     */
    override fun getViewData(view: Any?, adContent: String?): Any? {
        return metaDataSource.extractor?.data
    }

    /**
     * The data argument is unused. The listener gets the extractor's metaData when present, and
     * the result is its dataExtractor data only when that is a JSONObject, otherwise null.
     */
    override fun extractJsonData(data: Any): JSONObject? {
        metaDataExtractor?.metaData?.let {
            metaDataListener?.onMetaData(it)
        }
        return (metaDataExtractor?.dataExtractor?.data as? JSONObject)
    }
}
