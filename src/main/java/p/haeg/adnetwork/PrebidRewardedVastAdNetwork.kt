/*
 * Adapter for Prebid rewarded video (VAST) ads served through a mediator, built on BaseAdAdapter
 * with rewarded VAST features and Prebid player config. When the ad loads, it searches
 * asynchronously for the ad's WebView and hands it to adViewListener. When the ad is displayed, it
 * publishes the display event. It then finds the InterstitialVideo by reflection in a coroutine,
 * publishes player-data and dialog events, and stores the video's parent in a companion weak
 * reference. The end-card dialog provider later reads and clears that reference, and release
 * clears it as well. Because it lives in the companion object, this single slot is shared by every
 * instance.
 */
package p.haeg.adnetwork

import android.app.Activity
import android.app.Dialog
import android.webkit.WebView
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import org.prebid.mobile.rendering.interstitial.AdInterstitialDialog
import org.prebid.mobile.rendering.views.interstitial.InterstitialVideo

/**
 * reflectionIdParams supplies the reflection ids used for the VAST data, the WebView and the
 * interstitial video.
 */
class PrebidRewardedVastAdNetwork(
    adNetworkParams: AdNetworkParams,
    private val reflectionIdParams: ReflectionIdParams
) : BaseAdAdapter(
    adNetworkParams,
    Features(
        FeaturesParams(
            sdkData = adNetworkParams.sdkData,
            coroutineScope = adNetworkParams.coroutineScope,
            sdk = AdSdk.PREBID,
            rules = listOf(),
            adFormat = AdFormat.REWARDED,
            mediatorName = adNetworkParams.mediatorExtraData.mediatorSdk,
            uniqueNetworkName = adNetworkParams.mediatorExtraData.uniqueNetworkName,
            adDataProvider = AdFormatClassCreator(
                AdDataParams(
                    adNetworkParams.mediatorExtraData.mediatorSdk,
                    AdFormat.REWARDED,
                    AdDataType.VAST,
                    adNetworkParams.coroutineScope,
                    reflectionIdParams.vastId,
                    playerConfigOwner = PlayerConfigOwner.PREBID
                )
            ),
            endCardDialogProvider = Companion::extractEndCardDialog
        ),
    ),
    false
), ConfigProvider {

    /**
     * Declared before the init block, so it exists when initialize runs. It is the source of
     * config() and playerConfig.
     */
    private val playerConfigProvider = PlayerConfigProvider(adNetworkParams)

    init {
        initialize(adNetworkParams.ad, adNetworkParams.mediatorExtraData, null)
    }

    companion object {
        /**
         * Weak reference, so the stored object can still be collected. Each display overwrites it
         * for all instances.
         */
        private var endCardDialogRef: WeakReference<Any?>? = null
        private val dialogRequestId = 1

        /**
         * Returns null when Prebid's AdInterstitialDialog class is unavailable. The reference is
         * cleared after every lookup, so a second call without a new display searches from null.
         */
        private fun extractEndCardDialog(): Dialog? {
            if (ClassUtils.isClassAvailable(
                    "org.prebid.mobile.rendering.interstitial.AdInterstitialDialog"
                ).not()
            ) return null
            val dialog = ReflectionExtractor.findObject(
                AdObjectType.PREBID_REWARDED_VAST_DIALOG_END_CARD,
                AdInterstitialDialog::class.java,
                endCardDialogRef?.get(),
                dialogRequestId
            )
            endCardDialogRef?.clear()
            endCardDialogRef = null
            return dialog
        }
    }

    override fun playerConfig(adDataType: AdDataType, playerConfigOwner: PlayerConfigOwner): RefPlayerConfigBase? =
        playerConfigProvider.playerConfig(adDataType, playerConfigOwner)

    /**
     * Intentionally empty: display handling for this format happens in onAdDisplayed.
     */
    override fun onActivityDisplayed(activity: Activity?) {}

    override fun onConfigurationUpdated() {
        super.onConfigurationUpdated()
        // Refreshes the player config so later config() and playerConfig calls see the updated
        // data.
        refreshPlayerConfig()
    }

    override fun verificationStatus(): VerificationStatus {
        return VerificationStatus.DO_NOT_WAIT
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
        // The WebView search runs only when config has webViewData, and its result is delivered by
        // callback.
        config().webViewData?.let {
            ReflectionExtractor.findObjectAsync(
                reflectionIdParams.webViewId,
                WebView::class.java,
                adNetworkView,
                it.vastMD
            ) { webView -> adViewListener.onWebViewFound(webView as WebView) }
        }
    }

    override fun createAdDataCollector(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // Without in-app bidding params, adDataCollector is set to null.
        adDataCollector = adNetworkParams.inAppBidding?.let {
            InAppBiddingDataCollector(
                it, features()?.featuresParams?.rules, PrebidAdDataSource(adNetworkParams), mediatorExtraData, AdFormatClass.REWARDED_AD_VAST, eventPublisher()
            )
        }
    }

    override fun onAdDisplayed(c: Any?) {
        onPlacementDisplayed(adNetworkParams.mediatorExtraData.placementName)
        eventPublisher().publish(EventType.ON_AD_DISPLAYED, c)
        // This guard keeps InterstitialVideo::class.java from being touched when the Prebid
        // rendering classes are absent.
        if (ClassUtils.isClassAvailable("org.prebid.mobile.rendering.views.interstitial.InterstitialVideo")) {
            config().playerData?.let { playerDetails ->
                adNetworkParams.coroutineScope.launch {
                    ReflectionExtractor.findObjectWithParent(
                        reflectionIdParams.interstitialVideoId,
                        InterstitialVideo::class.java,
                        c,
                        playerDetails.vastMD
                    )?.let { playerData ->
                        eventPublisher().publish(
                            EventType.ON_AD_PLAYER_DATA_READY,
                            playerData.`object`
                        )
                        eventPublisher().publish(
                            EventType.ON_AD_DIALOG_DISPLAYED,
                            playerData.`object`
                        )
                        // The parent of the video object is what extractEndCardDialog later
                        // searches for the end-card dialog.
                        endCardDialogRef = WeakReference(playerData.parent)
                    }
                }
            }
        }
    }

    override fun config(): PlayerState {
        return playerConfigProvider.config()
    }

    override fun release() {
        super.release()
        // Clears the shared companion slot, which affects every instance, not only this one.
        endCardDialogRef?.clear()
        endCardDialogRef = null
    }

    private fun refreshPlayerConfig() {
        playerConfigProvider.refresh()
    }

}
