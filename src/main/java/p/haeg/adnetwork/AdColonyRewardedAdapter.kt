/*
 * Adapts AdColony rewarded ads to the shared adapter pipeline. Init loads the rewarded config
 * before setting up the adapter. That config supplies the reflection metadata and poll timing for
 * the show path and the creative-id reader for the reward mediator adapter. On show, the adapter
 * finds the AdColonyInterstitial in the view and polls it for a WebView. A loaded ad is reported
 * as validated on display.
 */
package p.haeg.adnetwork

import android.webkit.WebView
import com.adcolony.sdk.AdColonyInterstitial
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class AdColonyRewardedAdapter(
    adNetworkParams: AdNetworkParams
) : AdNetworkAdapter2(
    adNetworkParams, createAdNetworkConfig(adNetworkParams), false
) {
    companion object {
        /**
         * Only the AdColony interstitial activity is listed as allowed for this rewarded format.
         */
        fun createAdNetworkConfig(adNetworkParams: AdNetworkParams): Features {
            return Features(
                FeaturesParams(
                    adNetworkParams.eventBus,
                    adNetworkParams.coroutineScope,
                    AdSdk.ADCOLONY,
                    listOf("com.adcolony.sdk.AdColonyInterstitialActivity"),
                    AdFormat.REWARDED,
                    adNetworkParams.mediatorExtraData.mediatorSdk,
                    adNetworkParams.mediatorExtraData.adUnitId
                )
            )
        }
    }

    /**
     * Set only by loadConfig; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var config: AdColonyRewardedConfig

    init {
        // loadConfig runs first, so config is set before setupAdapter and every later callback.
        loadConfig()
        setupAdapter(
            adNetworkParams.getAdViewObject(),
            adNetworkParams.mediatorExtraData,
            null,
            null
        )
    }

    fun loadConfig() {
        // The cast throws ClassCastException if the provider returns any other config type for
        // this SDK and format.
        config = ConfigProvider.getInstance().getAdapterConfig(
            AdSdk.ADCOLONY,
            AdFormat.REWARDED,
        ) as AdColonyRewardedConfig
    }

    /**
     * This override does not call super. It only reports the ad as validated on display, and a
     * null eventsBridge skips the report.
     */
    override fun onAdLoaded(adNetworkView: Any?) {
        adNetworkParams.eventsBridge?.reportAdValidated(
            adNetworkParams.mediatorExtraData.mediatorPlacement,
            AdFormat.REWARDED,
            AdSdk.ADCOLONY,
            adNetworkParams.mediatorExtraData.adUnitId,
            DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY,
            adNetworkParams.getPublisherListener()
        )
    }

    override fun updateRewardData(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        mediatorAdapter = RewardedMediatorAdapter(
            adView,
            features?.featuresParams?.allowedActivities,
            mediatorExtraData,
            CreativeIdReader(AdObjectType.ADCOLONY_REWARDED_DATA, config),
            eventBus
        )
    }

    override fun onAdShown(view: Any?) {
        super.onAdShown(view)
        // The search uses the ad-config metadata; a null result skips the WebView polling
        // entirely.
        val adColonyInterstitial = ObjectSearch.findObject(
            AdColonyInterstitial::class.java,
            view,
            config.adConfig.md
        )
        adColonyInterstitial?.also {
            val startTime = System.currentTimeMillis()
            // Polling runs on the adapter's coroutine scope, with initial delay, growth multiplier
            // and timeout all taken from the config's poller details.
            PollerHelper.poll(
                PollerConfig(
                    initialDelayMs = config.pollerDetails.initialDelayMS,
                    maxDurationMs = config.pollerDetails.timeoutMS,
                    delayMultiplier = config.pollerDetails.delayMultiplier,
                    coroutineScope = adNetworkParams.coroutineScope,
                    tag = "p0",
                    description = "Adcolony Webview"
                ),
                {
                    // Each attempt searches the found interstitial, not the shown view, using the
                    // WebView metadata.
                    ObjectSearch.findObject(
                        AdObjectType.ADCOLONY_REWARDED_WEBVIEW,
                        WebView::class.java,
                        adColonyInterstitial,
                        config.webViewConfig.md
                    )
                },
                {
                    // The result goes to the WebView callback even when it is null. A null result
                    // also reports a display with the interstitial, the WebView metadata as an Int
                    // and the time value measured from startTime.
                    webViewCallback.onWebViewReady(it)
                    if (it == null) {
                        reporter.reportAdDisplayed(
                            adColonyInterstitial,
                            config.webViewConfig.md.toInt(),
                            AdColonyRewardedAdapter::class.java,
                            "onAdDisplayed",
                            System.currentTimeMillis() - startTime
                        )
                    }
                }
            )
        }
    }

    override fun release() {
        // Only the mediator adapter set by updateRewardData is released; super.release is not
        // called.
        mediatorAdapter.release()
    }

}
