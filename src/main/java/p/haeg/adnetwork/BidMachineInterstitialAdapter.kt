/*
 * Adapts BidMachine interstitial ads. The companion builds the feature config, made of VAST
 * activity class names, mediator info and a VAST player config with an optional poller, before the
 * base constructor runs. Init then attaches the initial view. attachAdView wraps the view, class
 * names and extractor into an InterstitialAdapterState. notifyPlayerDataReady lets the base class
 * act first and then posts ON_AD_PLAYER_DATA_READY with the activity. Attached views go to
 * processAdView.
 */
package p.haeg.adnetwork

import android.app.Activity
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers

class BidMachineInterstitialAdapter(adNetworkParams: AdNetworkParams):
    BaseBidMachineAdAdapter(
        adNetworkParams = adNetworkParams,
        sdkConfig = buildSdkConfig(adNetworkParams),
        isPlayerListenerRegistered = false
    ) {

    init {
        // Attaching here, after the base constructor, uses the view and mediator data from the
        // same params that built the config.
        initializeAdView(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null)
    }

    companion object {
        /**
         * This lives in the companion because it is evaluated as a superclass constructor
         * argument, when no instance members are usable yet.
         */
        fun buildSdkConfig(adNetworkParams: AdNetworkParams): Features {

            return Features(
                AdPlatformConfig(
                    eventBus = adNetworkParams.eventBus,
                    coroutineScope = adNetworkParams.token,
                    sdkName = AdSdk.BID_MACHINE,
                    classNames = listOf(
                        "com.explorestack.iab.vast.activity.VastActivity",
                        "io.bidmachine.iab.vast.activity.VastActivity",
                    ),
                    adFormat = AdFormat.INTERSTITIAL,
                    mediatedSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
                    mediatedSdkVersion = adNetworkParams.mediatorExtraData.mediatorSdkName,
                    playerConfig = buildPlayerConfig(adNetworkParams)
                )
            )
        }

        private fun buildPlayerConfig(adNetworkParams: AdNetworkParams): PlayerParams {
            // The safe cast yields null for a missing or differently typed config, which leaves
            // the poller null below.
            val config = (ConfigProvider.getInstance()
                .getAdConfig(AdSdk.BID_MACHINE, AdFormat.INTERSTITIAL) as? BidMachineAdConfig)
                ?.getPollerDetails()

            return PlayerParams(
                PlayerConfig(
                    sdkName = AdSdk.BID_MACHINE,
                    adFormat = AdFormat.INTERSTITIAL,
                    adType = AdDataType.VAST,
                    coroutineScope = adNetworkParams.token,
                    objectRefId = YandexAudioTrack.BID_MACHINE_INTERSTITIAL_MEDIA_PLAYER,
                    dispatcher = Dispatchers.Default,
                    callbackDispatcher = Dispatchers.Main,
                    null,
                    owner = PlayerConfigOwner.AD,
                    poller = config?.let {
                        // A poller exists only when BidMachine poller details are configured; its
                        // timings come straight from those details.
                        PollerConfig(
                            initialDelayMs = it.initialDelayMS,
                            maxDurationMs = it.timeoutMS,
                            delayMultiplier = it.delayMultiplier,
                            coroutineScope = adNetworkParams.token,
                            callbackDispatcher = Dispatchers.Main,
                            description = "javaClass",
                            sharedPrefKeyForStats = "javaClassBm_Shared_Pref_key"
                        )
                    }
                )
            )
        }
    }

    override fun attachAdView(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // A null view or null mediator data leaves the existing adapterState untouched.
        if (adView == null || mediatorExtraData == null) return

        // If the extractor is not an AdDataBase, no state is built either.
        val adDataInData = adData.extractor as? AdDataBase<Any?> ?: return

        val adapterState = InterstitialAdapterState(
            adView = adView,
            playerListenerClassNames = getFeatures()?.platform?.classNames,
            adFormat = AdFormat.INTERSTITIAL,
            mediatorExtraData = mediatorExtraData,
            extractor = adDataInData,
            eventBus = getEventBus()
        )
        // Each successful call replaces the previous state rather than merging with it.
        this.adapterState = adapterState
    }

    override fun notifyPlayerDataReady(activity: Activity?) {
        // The base handling runs before the event is posted, so subscribers see the state after
        // the base class has acted.
        super.notifyPlayerDataReady(activity)

        getEventBus().post(
            AdEvent.ON_AD_PLAYER_DATA_READY,
            activity
        )
    }

    override fun onViewAttached(view: Any?) {
        processAdView(view)
    }
}
