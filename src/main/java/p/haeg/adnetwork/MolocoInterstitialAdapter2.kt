/*
 * Adapts Moloco interstitial ads shown behind a mediator to the shared adapter base. The companion
 * builds the Features for the superclass constructor: three Moloco full-screen activities to
 * exclude, plus MRAID render parameters. Construction loads the Moloco interstitial config and
 * then passes the ad view and mediator data to prepareAd; loadAd wraps the ad view in a
 * MolocoAdWrapper that becomes adContainer. When the ad loads, a WebView lookup starts from the ad
 * view. If none is found, the status becomes WAIT_FOR_DIAGNOSING and the next ready activity
 * triggers a second lookup rooted at that activity.
 */
package p.haeg.adnetwork

import android.app.Activity
import android.webkit.WebView
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * The Features come from a companion function because the superclass constructor needs them before
 * this instance exists.
 */
class MolocoInterstitialAdapter2(adNetworkParams: AdNetworkParams) :
    AdNetworkAdapter2(adNetworkParams, buildAdConfig(adNetworkParams),false) {

    /**
     * Starts as DO_NOT_WAIT and changes only when onAdLoaded's lookup returns no WebView;
     * getVerificationStatus reports it.
     */
    private var verificationStatus = VerificationStatus.DO_NOT_WAIT
    /**
     * Read by dispatchWebViewEvent, so it must be set before any WebView lookup; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var config: MolocoInterstitialConfig

    init {
        // Runs before prepareAd so that config is already assigned for any work prepareAd starts.
        initConfig()
        prepareAd(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null, null)
    }

    override fun onActivityReady(activity: Activity?) {
        super.onActivityReady(activity)
        activity?.let {
            // The retry uses the activity as the search root and ignores the result, so the status
            // stays WAIT_FOR_DIAGNOSING afterwards.
            if (verificationStatus == VerificationStatus.WAIT_FOR_DIAGNOSING) {
                dispatchWebViewEvent(it, resultCallback = {})
            }
            // Posted for every non-null activity, whatever the verification status; a null
            // activity posts nothing.
            eventDispatcher.post(EventType.ON_AD_PLAYER_DATA_READY, activity)
        }
    }

    override fun destroy() {
        adContainer.destroy()
    }

    override fun getVerificationStatus(): VerificationStatus {
        return verificationStatus
    }

    override fun onAdLoaded(adView: Any?) {
        super.onAdLoaded(adView)
        adView?.let {
            // Tags this lookup "onAdLoaded" instead of the default "onAdDisplayed" used by the
            // activity retry.
            dispatchWebViewEvent(it, "onAdLoaded", resultCallback = { view ->
                // No WebView found yet: look again once the activity is ready
                if (view == null) {
                    setVerificationStatus(VerificationStatus.WAIT_FOR_DIAGNOSING)
                }
            })
        }
    }

    private fun initConfig() {
        config = ConfigProvider.getInstance().getAdNetworkConfig(
            AdSdk.MOLOCO,
            AdFormat.INTERSTITIAL
        ) as MolocoInterstitialConfig
    }

    private fun setListener(container: AdContainer) {
        this.adContainer = container
    }

    private fun setVerificationStatus(status: VerificationStatus) {
        verificationStatus = status
    }

    override fun loadAd(adView: Any?, extra: MediatorExtraData?) {
        adView ?: return
        extra ?: return
        runCatchingLogged {
            // If the ad instance is not an AdDataBase, no wrapper is created and adContainer keeps
            // its previous value.
            val adData = adNetworkParams.adInstance as? AdDataBase<*> ?: return@runCatchingLogged

            // Despite its name, adUnitIds holds the excluded activity list from buildAdConfig; it
            // is null when features or their params are absent.
            val adUnitIds = features?.featuresParams?.excludedActivities
            val adFormat = AdFormat.INTERSTITIAL

            // The wrapper is stored as adContainer, which destroy tears down.
            setListener(
                MolocoAdWrapper(
                    ad = adView,
                    classNameList = adUnitIds,
                    adFormat = adFormat,
                    mediatorExtraData = extra,
                    extractor = adData,
                    eventBus = eventDispatcher
                )
            )
        }
    }

    private fun dispatchWebViewEvent(
        extractFrom: Any,
        eventFunctionName: String = "onAdDisplayed",
        resultCallback: ((WebView?) -> Unit)? = null
    ) {
        // The search depth falls back to 12 when the extraction config has no md value; the
        // callback receives the WebView found, or null.
        getEventSender().send(
            WebViewEvent(
                scope = adNetworkParams.coroutineScope,
                eventType = YandexAudioTrack.MOLOCO_INTERSTITIAL_MRAID_WEBVIEW,
                extractFrom = extractFrom,
                maxDepth = config.getWebViewExtractionConfig().md ?: 12,
                eventBridge = eventsBridge,
                callingClass = MolocoInterstitialAdapter2::class.java,
                eventFunctionName = eventFunctionName,
                returnCallback = resultCallback
            )
        )
    }

    companion object {
        /**
         * The preferences file name is the target's enum name with "mr_ad_Pref_Key" appended.
         */
        private fun buildRenderParams(adNetworkParams: AdNetworkParams): RenderParams {
            return RenderParams(
                playerParams = PlayerParams2(
                    sdk = AdSdk.MOLOCO,
                    adFormat = AdFormat.INTERSTITIAL,
                    adDataType = AdDataType.MRAID,
                    scope = adNetworkParams.coroutineScope,
                    adObjectTarget = YandexAudioTrack.MOLOCO_INTERSTITIAL_EXOPLAYER,
                    dispatcher = CoroutineDispatchers,
                    ioDispatcher = IoDispatcher,
                    preferencesFileName = YandexAudioTrack.MOLOCO_INTERSTITIAL_EXOPLAYER.name + "mr_ad_Pref_Key",
                    playerConfigOwner = PlayerConfigOwner.AD
                )
            )
        }

        /**
         * Placement, mediator and ad unit identifiers come from the params; the excluded
         * activities are always the same fixed three.
         */
        fun buildAdConfig(adNetworkParams: AdNetworkParams): Features {
            return Features(
                featuresParams = FeaturesParams(
                    placementId = adNetworkParams.placementId,
                    scope = adNetworkParams.coroutineScope,
                    moduleSdk = AdSdk.MOLOCO,
                    excludedActivities = buildExcludedAdActivities(),
                    adFormat = AdFormat.INTERSTITIAL,
                    mediatorSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
                    adUnitId = adNetworkParams.mediatorExtraData.adUnitId,
                    renderParams = buildRenderParams(adNetworkParams)
                )
            )
        }

        /**
         * These are fully qualified class names of Moloco's VAST, MRAID and static ad activities,
         * compared as plain strings.
         */
        private fun buildExcludedAdActivities(): List<String> {
            val vastActivity =
                "com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastActivity"
            val mraidActivity =
                "com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidActivity"
            val staticTagRenderActivity =
                "com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.StaticAdActivity"

            return listOf(vastActivity, mraidActivity, staticTagRenderActivity)
        }
    }
}
