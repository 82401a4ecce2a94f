/*
 * Adapts OpenWrap rewarded ads into the common BaseAdAdapter flow. The companion builds the
 * Features, including a VAST player config, before any instance exists, so they can be passed to
 * the superclass constructor. The init block then binds the ad view and stores the ad object. A
 * tracker is attached once the view is created, and activity attachment signals that player data
 * is ready.
 */
package p.haeg.adnetwork

import android.app.Activity
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat

class OpenWrapRewardedAdapter(
    adNetworkParams: AdNetworkParams
) : BaseAdAdapter(
    adNetworkParams,
    createAdWrapper(adNetworkParams),
    false,
) {

    init {
        // The view is initialised before the ad object is stored in adInfo.
        initAdView(adNetworkParams.adView, adNetworkParams.mediatorExtraData)
        val adObject = adNetworkParams.adInstance?.adObject
        adInfo.setAdObject(adObject)
    }

    override fun onAdViewCreated(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // No tracker is created unless both the view and the extra data are present. It is also
        // skipped when the metadata extractor is not an AdDataBase.
        if (adView == null) {
            return
        }
        if (mediatorExtraData == null) {
            return
        }
        (adContainer.metaDataExtractor as? AdDataBase<*>)?.let { extractor ->
            adViewTracker = AdViewTracker(
                adView,
                features?.featuresParams?.classNames,
                AdFormat.REWARDED,
                mediatorExtraData,
                extractor,
                eventBus
            )
        }
    }

    /**
     * The factory functions live in the companion because they are called in the superclass
     * constructor arguments, before this instance exists.
     */
    companion object Factory {
        fun createAdWrapper(adNetworkParams: AdNetworkParams) = Features(
            config = AdNetworkConfig(
                eventBus = adNetworkParams.eventBus,
                token = adNetworkParams.token,
                networkSdk = AdSdk.OPEN_WRAP_DFP,
                classNames = listOf(
                    "com.pubmatic.sdk.webrendering.ui.POBFullScreenActivity"
                ),
                adFormat = AdFormat.REWARDED,
                mediatorSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
                adUnitId = adNetworkParams.mediatorExtraData.adUnitId,
                successDelegate = createVastPlayerConfig(adNetworkParams)
            )
        )

        /**
         * The player config is marked uncacheable and owned by the ad. It runs on the main
         * dispatcher, with IO work on the IO dispatcher.
         */
        fun createVastPlayerConfig(adNetworkParams: AdNetworkParams) =
            VastPlayerConfig(
                PlayerParams(
                    AdSdk.OPEN_WRAP_DFP,
                    AdFormat.REWARDED,
                    AdDataType.VAST,
                    adNetworkParams.token,
                    AdObjectType.UNCACHEABLE,
                    dispatcher = CoroutineDispatchers.main,
                    ioDispatcher = IoDispatcher.io,
                    owner = PlayerConfigOwner.AD
                )
            )
    }

    override fun onActivityAttached(activity: Activity?) {
        super.onActivityAttached(activity)
        // Posts after the base handling, passing the activity even when it is null.
        eventBus.post(EventType.ON_AD_PLAYER_DATA_READY, activity)
    }

    override fun onAdViewReady(view: Any?) {
        notifyAdViewReady(view)
    }
}
