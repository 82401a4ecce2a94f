/*
 * Adapts a Prebid banner for inspection and also acts as its PlayerConfigProvider, delegating
 * player config and player state to a PrebidPlayerHelper built from the same params. Init
 * registers the ad object and copies the extractor's ad type onto adObjectWrapper. After a load,
 * the helper's webViewDetails, when present, start an asynchronous search for the MRAID WebView.
 * createBannerAdapter builds a MediatorAdapter only when in-app bidding data exists.
 */
package p.haeg.adnetwork

import android.webkit.WebView
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat

class PrebidBannerAdapter3(
    adNetworkParams: AdNetworkParams,
) : AdNetworkAdapter2(
    adNetworkParams,
    Features(
        FeaturesParams(
            eventBus = adNetworkParams.eventBus,
            coroutineScope = adNetworkParams.coroutineScope,
            trackedSdkName = AdSdk.PREBID,
            adClasses = listOf(),
            adFormat = AdFormat.BANNER,
            mediatorAdSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
            adNetworkVersion = adNetworkParams.mediatorExtraData.adNetworkVersion,
            adapter = PrebidAdapterStub()
        )
    ),
    false
), PlayerConfigProvider {

    private val prebidHelper = PrebidPlayerHelper(adNetworkParams)

    init {
        setAdInstance(
            adNetworkParams.adObject,
            adNetworkParams.mediatorExtraData,
            null,
            AdInstanceOptions()
        )
        // metaDataExtractor may be null here, and a null ad type is then passed.
        adObjectWrapper.setAdType(adNetworkParams.metaDataExtractor?.adType)
    }

    override fun createPlayerConfig(
        adDataType: AdDataType,
        playerConfigOwner: PlayerConfigOwner
    ): RefPlayerConfigBase? = prebidHelper.getPlayerConfig(adDataType, playerConfigOwner)

    override fun getPlayerState(): PlayerState {
        return prebidHelper.playerState
    }

    private fun resetHelper() {
        prebidHelper.reset()
    }

    override fun reloadConfig() {
        super.reloadConfig()
        resetHelper()
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
        // Without webViewDetails no search starts and webViewHolder keeps its earlier WebView. The
        // callback may run after this method returns, and it stores whatever it finds, including
        // null.
        getPlayerState().webViewDetails?.let {
            AdObjectFactory.findObjectAsync(
                AdObjectType.PREBID_GAM_BANNER_MRAID_WEBVIEW,
                WebView::class.java,
                adNetworkView, it.md
            ) { result: WebView? ->
                webViewHolder.setWebView(result)
            }
        }
    }

    override fun createBannerAdapter(adNetworkView: Any?, mediatorExtraData: MediatorExtraData?) {
        // With no inAppBidding, mediatorAdapter becomes null; otherwise the extractor must be a
        // PrebidMetaDataExtractor for the cast.
        mediatorAdapter = adNetworkParams.inAppBidding?.let {
            MediatorAdapter(
                inAppBidding = it,
                bannerAdContent = null,
                jsonMetaData = adNetworkParams.metaDataExtractor as PrebidMetaDataExtractor,
                mediatorExtraData = mediatorExtraData,
                currentLoader = null,
                eventBus = eventBus,
            )
        }
    }
}
