/*
 * Adapts a Prebid interstitial that plays VAST video to the SDK's base ad adapter. It declares the
 * ad as a Prebid interstitial with a VAST player holder and no supported activities. Construction
 * loads the Prebid interstitial config, builds a dialog extractor from it and attaches the ad
 * view. A display event goes to the adapter callback and then starts extraction. Release tears
 * down the VAST helper and cancels the extractor's jobs.
 */
package p.haeg.adnetwork

import android.app.Activity
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat

class PrebidInterstitialVastAdapter(
    baseParams: AdNetworkParams
) : BaseAdAdapter(
    adBaseParams = baseParams,
    features = Features(
        featuresParams = FeaturesParams(
            eventBus = baseParams.eventBus,
            adIdentifier = baseParams.token,
            adSdk = AdSdk.PREBID,
            supportedAdActivities = listOf(),
            adFormat = AdFormat.INTERSTITIAL,
            mediatorSdk = baseParams.mediatorExtraData.mediatorSdk,
            adSdkWrapper = baseParams.mediatorExtraData.adSdkWrapper,
            adHolder = VastPlayerParams(
                PlayerParams2(
                    AdSdk.PREBID,
                    AdFormat.INTERSTITIAL,
                    AdDataType.VAST,
                    baseParams.token,
                    YandexAudioTrack.PREBID_INTERSTITIAL_VAST_EXOPLAYER
                )
            )
        )
    ),
    delayedJsonDetection = false
) {

    private val vastHelper = VastHelper(baseParams)
    private var vastEventTracker: PrebidInterstitialDialogExtractor? = null
    /**
     * The extractor receives the value held at construction. A later reload in onDestroyed only
     * replaces this field and does not reach the extractor.
     */
    private var interstitialConfig: PrebidAdNetworkInterstitialConfig?= null

    init {
        // Must run before the extractor is built; otherwise the extractor would receive null.
        loadConfig()
        vastEventTracker = PrebidInterstitialDialogExtractor(baseParams, interstitialConfig)
        baseParams.apply {
            attachAdView(adView, mediatorExtraData, null)
        }
    }

    override fun createMediatorAdapter(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // adParams.metaDataExtractor must be a PrebidMetaDataExtractor; any other type makes the
        // cast below throw.
        mediatorAdapter = MediatorAdapter(
            adFormatClass = AdFormatClass.INTERSTITIAL_VAST, // TYPE => VAST
            adNetworkView = AdViewWrapper(adView),
            positionData = features?.featuresParams?.supportedAdActivities,
            mediatorExtraData = mediatorExtraData,
            metaDataExtractor = adParams.metaDataExtractor as PrebidMetaDataExtractor,
            mediatorAdapterCallback = adapterCallback
        )
    }

    override fun onDestroyed() {
        super.onDestroyed()
        // The config is reread after the base teardown, so later reads of interstitialConfig see
        // the provider's current value.
        loadConfig()
    }

    override fun getVerificationStatus(): VerificationStatus = VerificationStatus.DO_NOT_WAIT

    private fun loadConfig() {
        // The provider must return a PrebidAdNetworkInterstitialConfig; a null or any other type
        // makes this cast throw.
        interstitialConfig =
            ConfigProvider.getInstance().getConfig(
                AdSdk.PREBID,
                AdFormat.INTERSTITIAL
            ) as PrebidAdNetworkInterstitialConfig
    }

    override fun notifyAdDisplayed(sessionData: Any?) {
        // The ad instance is stored before the displayed event is sent. Extraction starts only
        // after the callback has run, and it is skipped once release has cleared the extractor.
        setAdInstance(adParams.mediatorExtraData.adInstance)
        adapterCallback.onEvent(EventType.ON_AD_DISPLAYED, sessionData)
        vastEventTracker?.launchExtraction(sessionData)
    }

    override fun onActivityReady(activity: Activity?) {
    }

    private fun cleanupHelper() {
        vastHelper.release()
    }

    override fun release() {
        super.release()
        cleanupHelper()
        // Jobs are cancelled before the reference is dropped, so no extraction keeps running for a
        // released ad.
        vastEventTracker?.cancelJobs()
        vastEventTracker = null
    }


}
