/*
 * Adapter for myTarget interstitials built on AdNetworkAdapter2. A companion holds the shared
 * myTarget interstitial config, which is loaded when the companion is first initialized and
 * reloaded on every onDestroy. The companion uses that config to build the Features object that is
 * passed to the superclass constructor. After construction the ad view is initialized. onAdLoaded
 * reports the ad to the events bridge. When an ad view is attached, a WebView inside it is polled
 * for and attached to the interstitial view. Video creatives post a player-data event once an
 * activity attaches.
 */
package p.haeg.adnetwork

import android.app.Activity
import android.webkit.WebView
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers

class MyTargetInterstitialAdapter2(adNetworkParams: AdNetworkParams) : AdNetworkAdapter2(
    adNetworkParams,
    createMetaDataExtractor(adNetworkParams),
    false
) {

    companion object {
        /**
         * Shared by every instance: createSdkConfig copies its value at construction, while
         * initWebView reads it at call time, so a refresh in between changes which config polling
         * uses.
         */
        private var activeInterstitial: InterstitialWebViewConfig? = null

        /**
         * Runs on first use of the companion, which happens when createMetaDataExtractor is called
         * in the superclass constructor call, so the config is loaded before it is read there.
         */
        init {
            refreshInterstitialAd()
        }

        fun refreshInterstitialAd() {
            // `as?` yields null when the config is missing or of another type; ExoPlayerAdapter
            // then receives null and initWebView does not poll.
            activeInterstitial = ConfigProvider.getInstance()
                .getConfig(AdSdk.MYTARGET, AdFormat.INTERSTITIAL) as? InterstitialWebViewConfig
        }

        /**
         * Runs during constructor delegation, before the instance exists, so it builds everything
         * only from the params and companion state.
         */
        fun createMetaDataExtractor(adNetworkParams: AdNetworkParams): Features {
            return Features(
                featuresParams = AdNetworkConfig5(
                    eventBus = adNetworkParams.eventBus,
                    token = adNetworkParams.token,
                    adSdk = AdSdk.MYTARGET,
                    activities = listOf("com.my.target.common.MyTargetActivity"),
                    format = AdFormat.INTERSTITIAL,
                    mediatorSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
                    adUnit = adNetworkParams.mediatorExtraData.adUnitId,
                    sdkConfig = createSdkConfig(adNetworkParams)
                )
            )
        }

        private fun createSdkConfig(adNetworkParams: AdNetworkParams): ExoPlayerAdapter {
            return ExoPlayerAdapter(
                activeInterstitial,
                PlayerParams2(
                    adSdk = AdSdk.MYTARGET,
                    adFormat = AdFormat.INTERSTITIAL,
                    adDataType = AdDataType.MRAID,
                    token = adNetworkParams.token,
                    cacheablePassCountMap = YandexAudioTrack.UNCACHEABLE,
                    defaultDispatcher = Dispatchers.Default,
                    mainDispatcher = Dispatchers.Main,
                    updatedAdapterClassName = MyTargetInterstitialAdapter2::class.java.name,
                    owner = PlayerConfigOwner.AD
                )
            )
        }
    }

    init {
        initAdView(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null, null)
    }

    override fun onActivityAttached(activity: Activity?) {
        super.onActivityAttached(activity)
        // Posts only when an activity is present, the tracker's extractor is a
        // MyTargetMetaDataExtractor with a known creative type, and that type is VIDEO; the
        // activity itself is the event payload.
        activity?.let {
            (adTracker.extractor as? MyTargetMetaDataExtractor)?.creativeType?.let { type ->
                if (type == CreativeType.VIDEO) {
                    eventBus.post(EventType.ON_AD_PLAYER_DATA_READY, it)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The config is reloaded after teardown, so the next instance built reads the current
        // stored config.
        refreshInterstitialAd()
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
        // Uses the placement id as the ad key and the reason AD_VALIDATED_ON_DISPLAY; nothing is
        // sent when eventsBridge is null.
        adNetworkParams.eventsBridge?.verifyAd(
            adKey = adNetworkParams.mediatorExtraData.placementId,
            adFormat = AdFormat.INTERSTITIAL,
            mediationSdk = AdSdk.MYTARGET,
            adUnitId = adNetworkParams.mediatorExtraData.adUnitId,
            notVerifyReason = DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY,
            publisherListener = adNetworkParams.publisherListener
        );
    }

    override fun bindAdView(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // A null view or null mediator data leaves the existing adTracker unchanged.
        if (adView == null) return
        if (mediatorExtraData == null) return
        // The new tracker reuses the current tracker's extractor through an `as` cast, which
        // throws ClassCastException if that extractor is not a MyTargetMetaDataExtractor.
        adTracker = MediatorAdTracker(
            nativeAd = adView,
            activities = features?.featuresParams?.activities,
            adFormat = AdFormat.INTERSTITIAL,
            adData = mediatorExtraData,
            extractor = currentAdTracker().extractor as MyTargetMetaDataExtractor,
            eventBus = eventBus,
        )
    }

    private fun initWebView(view: Any?) {
        // Without a dynamic poller config nothing is polled. Otherwise the search for a WebView
        // inside the view is retried using the config's initial delay, timeout and delay
        // multiplier. The search passes the webViewConfig's md value, and a found WebView is
        // attached to interstitialView.
        activeInterstitial?.dynamicPollerConfig?.run {
            PollingManager.poll(
                config = PollerConfig(
                    initialDelayMS,
                    timeoutMS,
                    delayMultiplier,
                    adNetworkParams.token,
                    "hm",
                    "hm"
                ),
                search = {
                    ObjectSearch.find(
                        YandexAudioTrack.MYTARGET_INTERSTITIAL_MRAID_WV,
                        WebView::class.java,
                        view,
                        activeInterstitial?.webViewConfig?.md
                    )
                },
                onFound = {
                    interstitialView.attachWebView(it)
                }
            )
        }
    }

    override fun onAdViewAttached(view: Any?) {
        super.onAdViewAttached(view)
        // A null view skips polling entirely.
        view?.let { initWebView(view) }
    }
}
