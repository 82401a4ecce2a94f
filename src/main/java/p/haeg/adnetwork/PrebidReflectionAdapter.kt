/*
 * Handles Prebid banners whose WebView is found through reflection. Player configuration and ad
 * state are delegated entirely to a PrebidPlayerHelper. The HTML/tag data enricher is passed to
 * initAdView, while the config's own success delegate does nothing. On load, the loaded view is
 * searched for a WebView, which is handed to the web view handler. Destroying the adapter releases
 * the helper after the base cleanup.
 */
package p.haeg.adnetwork

import android.webkit.WebView
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat

class PrebidReflectionAdapter(
    adNetworkParams: AdNetworkParams,
    val reflectionIdParams: ReflectionIdParams,
) : AdNetworkAdapter2(
    adNetworkParams,
    Features(
        AdNetworkConfig(
            eventBus = adNetworkParams.eventBus,
            token = adNetworkParams.token,
            networkSdk = AdSdk.PREBID,
            classNames = emptyList(),
            adFormat = AdFormat.BANNER,
            mediatorSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
            adUnitId = adNetworkParams.mediatorExtraData.adUnitId,
            successDelegate = NoOpDataEnricherCallback()
        )
    ),
    false,
), PlayerConfigProvider {

    val playerConfigHelper = PrebidPlayerHelper(adNetworkParams)

    init {
        initAdView(adNetworkParams.adView, adNetworkParams.mediatorExtraData, dataEnricher = HtmlAndTagDataEnricher())
    }

    override fun getPlayerConfig(
        adDataType: AdDataType,
        playerConfigOwner: PlayerConfigOwner,
    ): RefPlayerConfigBase? = playerConfigHelper.getConfig(adDataType, playerConfigOwner)

    override val adState: PlayerState
        get() = playerConfigHelper.adState

    override fun onDestroy() {
        super.onDestroy()
        releaseResources()
    }


    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
        // The reflection search runs only when the helper's state carries generic details. Those
        // details supply the method parameters for the search.
        adState.genericDetails?.let {
            // The handler is read once, before the asynchronous search, so the callback uses the
            // handler present at load time.
            val handler = webViewHandler
            AdObjectFactory.findObject(
                objectType = reflectionIdParams.getAdObjectType(),
                expectedType = WebView::class.java,
                sourceObject = adNetworkView,
                methodParams = it.md,
                callback = { found ->
                    handler.handle(found as WebView)
                }
            )
        }
    }

    override fun bindBidding(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // mediatorAdapter becomes null when the container has no in-app bidding data.
        mediatorAdapter = adContainer.inAppBidding?.let {
            MediatorAdapter(
                it,
                null,
                InAppBiddingHolder(adContainer),
                mediatorExtraData,
                null,
                eventBus
            )
        }
    }

    fun releaseResources() {
        playerConfigHelper.release()
    }

}
