/*
 * Adapts a Prebid VAST interstitial to the shared adapter pipeline. The constructor builds its
 * feature set with player parameters owned by Prebid, and init prepares the adapter with the ad
 * view object. Player configuration and state come from a PrebidPlayerHelper. The loaded and shown
 * callbacks read that state to find a WebView and an InterstitialVideo by reflection. The found
 * objects go to the WebView callback or onto the event bus, and release and onAdDestroyed each
 * free a different helper.
 */
package p.haeg.adnetwork

import android.app.Activity
import android.webkit.WebView
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import org.prebid.mobile.rendering.views.interstitial.InterstitialVideo

internal class PrebidInterstitialVastAdapter2(
    adNetworkParams: AdNetworkParams,
    private val reflectionParams: ReflectionIdParams,
) : BaseAdAdapter(
    adNetworkParams, Features(
        createFeaturesParams(
            adNetworkParams,
            reflectionParams
        )
    ), false
), PlayerConfigProvider {
    companion object {
        /**
         * The feature parameters pass an empty allowed-activity list. They wrap a PlayerParams2 of
         * VAST data type, built from the mediator SDK, the shared coroutine scope and the
         * reflection object type.
         */
        private fun createFeaturesParams(
            adNetworkParams: AdNetworkParams,
            reflectionParams: ReflectionIdParams
        ): FeaturesParams {
            return FeaturesParams(
                adNetworkParams.eventBus,
                adNetworkParams.coroutineScope,
                AdSdk.PREBID,
                emptyList(),
                AdFormat.INTERSTITIAL,
                adNetworkParams.mediatorExtraData.mediatorSdk,
                adNetworkParams.mediatorExtraData.adUnitId,
                PlayerParamsWrapper(
                    PlayerParams2(
                        adNetworkParams.mediatorExtraData.mediatorSdk,
                        AdFormat.INTERSTITIAL,
                        AdDataType.VAST,
                        adNetworkParams.coroutineScope,
                        reflectionParams.objectType,
                        playerConfigOwner = PlayerConfigOwner.PREBID
                    )
                )
            )
        }

        /**
         * A null search result posts nothing; otherwise the same video is posted first as player
         * data ready and then as dialog displayed, always in that order.
         */
        private fun onVideoReady(adapter: PrebidInterstitialVastAdapter2, details: RefGenericConfigAdNetworksDetails, video: InterstitialVideo?) {
            if (video == null) return
            adapter.eventBus.post(
                EventType.ON_AD_PLAYER_DATA_READY,
                video
            )
            adapter.eventBus.post(
                EventType.ON_AD_DIALOG_DISPLAYED,
                video
            )
        }
    }

    /**
     * Holds the player configs and the player state; getPlayerConfig and getConfig both delegate
     * here, so the callbacks below read whatever state this helper keeps.
     */
    private val playerConfigs = PrebidPlayerHelper(adNetworkParams)
    private val displayController = AdDisplayController(adNetworkParams)

    override fun getPlayerConfig(
        adDataType: AdDataType, playerConfigOwner: PlayerConfigOwner
    ): RefPlayerConfigBase? {
        return playerConfigs.getPlayerConfig(adDataType, playerConfigOwner)
    }

    /**
     * Property initializers and init run in declaration order, so playerConfigs and
     * displayController already exist when prepareAdapter runs.
     */
    init {
        prepareAdapter(adNetworkParams.getAdViewObject(), adNetworkParams.mediatorExtraData, null)
    }

    override fun release() {
        // The base class is released first, and the Prebid player helper is freed after it.
        super.release()
        releaseAdapter()
    }

    override fun getVerificationStatus(): VerificationStatus {
        return VerificationStatus.DO_NOT_WAIT
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
        // The WebView search runs only when current details exist and uses their vastMD; with no
        // details, no WebView is reported.
        getConfig().currentDetails?.also {
            ObjectSearch.findObject(
                reflectionParams.viewObjectType,
                WebView::class.java,
                adNetworkView,
                it.vastMD,
                { view -> webViewCallback.onWebViewReady(view) }
            )
        }
    }

    /**
     * mediatorAdapter becomes null when no in-app bidding is set. The ad instance must be a
     * PrebidMetaDataExtractor, or the cast throws ClassCastException.
     */
    override fun updateBidding(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        mediatorAdapter =
            adNetworkParams.inAppBidding?.let {
                MediatorAdapter(
                    it,
                    features?.featuresParams?.allowedActivities,
                    (adNetworkParams.adInstance as PrebidMetaDataExtractor),
                    mediatorExtraData,
                    AdFormatClass.INTERSTITIAL_VAST,
                    eventBus
                )
            }
    }


    override fun onActivityChanged(activity: Activity?) {

    }

    override fun getConfig(): PlayerState {
        return playerConfigs.getConfig()
    }

    override fun onAdShown(view: Any?) {
        adNetworkParams.mediatorExtraData.mediatorPlacement.let {
            setAdPlacement(it)
        }
        eventBus.post(EventType.ON_AD_DISPLAYED, view)
        // The name-based class check guards the InterstitialVideo reference, so the video search
        // is skipped when Prebid's rendering classes are not on the classpath.
        if (ClassUtils.isClassAvailable("org.prebid.mobile.rendering.views.interstitial.InterstitialVideo")) {
            // Unlike onAdLoaded, this reads adDetails rather than currentDetails, and it searches
            // by videoObjectType before handing any result to onVideoReady.
            getConfig().adDetails?.also { details ->
                ObjectSearch.findObject(
                    reflectionParams.videoObjectType,
                    InterstitialVideo::class.java,
                    view,
                    details.vastMD
                ) {
                    onVideoReady(this, details, it)
                }
            }
        }
    }

    override fun onAdDestroyed() {
        super.onAdDestroyed()
        // The display controller is freed here, on destroy, while releaseAdapter frees the player
        // helper on release, so the two helpers have separate lifetimes.
        destroyDisplay()
    }

    fun destroyDisplay() {
        displayController.release()
    }

    fun releaseAdapter() {
        playerConfigs.release()
    }
}
