/*
 * Adapter for rewarded VAST ads reported under BID_MACHINE. The companion builds the Features
 * passed to the base constructor: target VAST activity classes, the rewarded format and a player
 * config with optional polling settings. init hands the view and mediator extras to prepareAdView.
 * attachAdView wraps the view and the current ad data in an InterstitialAdapterState. When an
 * activity is created, the activity is posted to the event bus as ON_AD_PLAYER_DATA_READY after
 * the base class handles it.
 */
package p.haeg.adnetwork

import android.app.Activity
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import coroutines.CoroutineDispatchers
import dispatchers.IoDispatcher

class RewardedVastAdapter(adNetworkParams: AdNetworkParams) :
    BaseAdAdapter(adNetworkParams, Factory.buildVastConfig(adNetworkParams), false) {

    init {
        prepareAdView(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null)
    }

    /**
     * These builders need no instance, so they can be called in the superclass constructor
     * argument before this object exists.
     */
    companion object Factory {
        fun buildVastConfig(adNetworkParams: AdNetworkParams): Features {
            // mediatorSdk is always BID_MACHINE, while networkKey comes from the caller's mediator
            // extras. Both package variants of VastActivity are listed so either one can match.
            return Features(
                FeaturesParams(
                    eventBus = adNetworkParams.eventBus,
                    coroutineScope = adNetworkParams.token,
                    mediatorSdk = AdSdk.BID_MACHINE,
                    targetClasses = listOf(
                        "com.explorestack.iab.vast.activity.VastActivity",
                        "io.bidmachine.iab.vast.activity.VastActivity"
                    ),
                    targetAdFormat = AdFormat.REWARDED,
                    networkKey = adNetworkParams.mediatorExtraData.mediatorSdk,
                    snippetVersion = adNetworkParams.mediatorExtraData.snippetVersion,
                    configs = buildPlayerConfig(adNetworkParams)
                )
            )
        }

        fun buildPlayerConfig(adNetworkParams: AdNetworkParams): AdPlayerConfig {
            // Polling is set only when the registered BID_MACHINE rewarded config is a
            // BidMachineAdConfig with a poller config; otherwise null is passed. initialDelayMS
            // maps to initialDelayMs, and timeoutMS maps to maxDurationMs.
            val pollerConfig =
                (AdapterManager.getInstance().getConfig(
                    AdSdk.BID_MACHINE,
                    AdFormat.REWARDED
                ) as? BidMachineAdConfig)?.getPollerConfig()?.let {
                    PollerConfig(
                        initialDelayMs = it.initialDelayMS,
                        maxDurationMs = it.timeoutMS,
                        delayMultiplier = it.delayMultiplier,
                        coroutineScope = adNetworkParams.token,
                        callbackDispatcher = IoDispatcher.dispatcher,
                        sharedPrefKeyForStats = "javaClassBm_Shared_Pref_key",
                        description = "javaClass"
                    )
                }
            // playerUrl is null and dataType is VAST, with the player tied to the ad config owner.
            return AdPlayerConfig(
                PlayerParams(
                    associatedAdFormat = AdFormat.REWARDED,
                    networkKey = AdSdk.BID_MACHINE,
                    playerUrl = null,
                    dataType = AdDataType.VAST,
                    loggingTag = AdReflectionField.BID_MACHINE_REWARDED_MEDIA_PLAYER,
                    coroutineScope = adNetworkParams.token,
                    ioDispatcher = CoroutineDispatchers.io,
                    callbackDispatcher = IoDispatcher.dispatcher,
                    configOwner = PlayerConfigOwner.AD,
                    pollerConfig = pollerConfig
                )
            )

        }
    }

    /**
     * Returns without touching adapterState when the view or extras are null, or when the ad data
     * is not an AdDataBase.
     */
    override fun attachAdView(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        if (adView == null) return

        val adapterParams = mediatorExtraData ?: return

        val adDataHolder = getAdDataManager().getAdData() as? AdDataBase<*> ?: return

        // Null when no features or feature params are present, and it is passed on as null.
        val triggerKeys = getFeatures()?.getFeaturesParams()?.getTargetClasses()

        // Rewarded ads reuse the interstitial state type, with the format set explicitly to
        // REWARDED.
        adapterState = InterstitialAdapterState(
            adView = adView,
            targetClasses = triggerKeys,
            adFormat = AdFormat.REWARDED,
            mediatorExtraData = adapterParams,
            adData = adDataHolder,
            eventBus = getEventBus()
        )
    }

    override fun onActivityCreated(activity: Activity?) {
        // The base handling runs first; the activity, possibly null, is then posted unchanged.
        super.onActivityCreated(activity)

        getEventBus().post(
            EventType.ON_AD_PLAYER_DATA_READY,
            activity
        )
    }

    /**
     * Delegates straight to bindView.
     */
    override fun attachView(view: Any?) {
        bindView(view)
    }
}
