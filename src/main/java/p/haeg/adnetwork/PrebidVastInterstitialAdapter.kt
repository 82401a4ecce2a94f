/*
 * Adapts Prebid VAST interstitials shown in AdActivity to BaseAdAdapter, with a fixed feature set
 * for PREBID interstitials that takes its versions, mediator and ad unit from the params. Player
 * config and Prebid state come from one PrebidPlayerHelper per adapter, cleared on destroy. On
 * load, the base class gets wrapped params. If Prebid ad network details exist, a search for the
 * VAST WebView under the loaded view hands each match to webViewListener. bindAdView creates a
 * MediatorAdapter only when in-app bidding data is present.
 */
package p.haeg.adnetwork

import android.webkit.WebView
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat

internal class PrebidVastInterstitialAdapter(
    adNetworkParams: AdNetworkParams,
) : BaseAdAdapter(
    adNetworkParams,
    Features(
        AdNetworkConfig5(
            adSdkVersion = adNetworkParams.adSdkVersion,
            aidVersion = adNetworkParams.aidVersion,
            adSdk = AdSdk.PREBID,
            activityClasses = listOf("com.google.android.gms.ads.AdActivity"),
            adFormat = AdFormat.INTERSTITIAL,
            mediatorSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
            adUnitId = adNetworkParams.mediatorExtraData.adUnitId,
            enricherCallback = NoOpDataEnricherCallback(),
        )
    ),
    instantViewConfig = false
), PlayerConfigProvider {

    private val prebidHelper = PrebidPlayerHelper(adNetworkParams)

    /**
     * Binds the ad view right at construction with no third argument, then copies the ad
     * instance's metadata, which is null when there is no ad instance.
     */
    init {
        initAdView(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null)
        infoHolder.setMetaData(adNetworkParams.adInstance?.metaData)
    }

    override fun getPlayerConfig(adDataType: AdDataType, playerConfigOwner: PlayerConfigOwner): RefPlayerConfigBase? =
        prebidHelper.getPlayerConfig(adDataType, playerConfigOwner)

    override fun destroy() {
        // The base adapter is destroyed before the helper's Prebid state is cleared.
        super.destroy()
        clearPrebid()
    }

    /**
     * Verification is not awaited for this format.
     */
    override fun getVerificationStatus() = VerificationStatus.DO_NOT_WAIT

    override fun onAdLoaded(adNetworkView: Any?) {
        // The base class gets wrapped params instead of the loaded view; the original view is
        // still used as the root of the WebView search below.
        super.onAdLoaded(AdLoadHelper.wrap<Any>(adNetworkParams))

        val adNetworkDetails = getPrebidParams().getAdNetworkDetails()
        if (adNetworkDetails != null) {
            // Uses the VAST settings from the Prebid details to find a WebView inside the loaded
            // view and passes each match to webViewListener.
            AdObjectFactory.findWithCallback(
                YandexAudioTrack.PREBID_GAM_INTERSTITIAL_VAST_WEBVIEW,
                WebView::class.java,
                adNetworkView,
                adNetworkDetails.vastMD
            ) {
                webViewListener.onWebView(it)
            }
        }
    }


    override fun bindAdView(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // Without in-app bidding data, mediatorAdapter is set to null. The cast throws
        // ClassCastException if the ad instance is not a PrebidMetaDataExtractor, which includes
        // null.
        mediatorAdapter = adNetworkParams.inAppBidding?.let {
            MediatorAdapter(
                inAppBidding = it,
                activityClassList = features?.featuresParams?.activityClasses,
                metaDataExtractor = adNetworkParams.adInstance as PrebidMetaDataExtractor,
                mediatorExtraData = mediatorExtraData,
                adJsonType = AdJsonType.INTERSTITIAL_VAST,
                eventBus = eventBus
            )
        }
    }

    /**
     * Showing, the Prebid state lookup and clearing delegate to displayAd and the helper.
     */
    override fun showAd(showAdParams: Any?) = displayAd(showAdParams)
    override fun getPrebidParams() = prebidHelper.getState()
    private fun clearPrebid() = prebidHelper.clear()
}
