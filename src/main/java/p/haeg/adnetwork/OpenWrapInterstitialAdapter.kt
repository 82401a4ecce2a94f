/*
 * Adapts an OpenWrap DFP interstitial to BaseAdAdapter. The companion builds its Features before
 * the base constructor runs: the full-screen activity class name, the mediator SDK and ad unit
 * from the extra data, and VAST player parameters on Default and Main dispatchers. init then sets
 * up the ad from the params' view and extra data and copies the loaded adapter's ad data into
 * adDataHolder. Attaching an activity additionally posts ON_AD_PLAYER_DATA_READY carrying that
 * activity.
 */
package p.haeg.adnetwork

import android.app.Activity
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers

class OpenWrapInterstitialAdapter(adNetworkParams: AdNetworkParams) : BaseAdAdapter(
    adNetworkParams, createAdConfig(adNetworkParams), false
) {

    init {
        setupAd(
            nativeInterstitial = adNetworkParams.adView,
            customExtra = adNetworkParams.mediatorExtraData, adapter = null
        )

        // update receives null when the params carry no loaded adapter.
        adDataHolder.update(
            adNetworkParams.loadedAdapter?.getAdData()
        )
    }

    override fun setupAdView(mainView: Any?, customExtraHolder: MediatorExtraData?) {
        (adNetworkParams.loadedAdapter as? AdDataBase<Any>)?.let {
            if (mainView == null) return
            if (customExtraHolder == null) return
            adViewTracker = AdViewTracker(
                mainView,
                features?.featuresParams?.classNames,
                AdFormat.INTERSTITIAL,
                customExtraHolder,
                it,
                eventBus
            )
        }
    }

    override fun onActivityAttached(activty: Activity?) {
        super.onActivityAttached(activty)
        // Posted after super.onActivityAttached has run. The activity passed along may be null.
        eventBus.post(EventType.ON_AD_PLAYER_DATA_READY, activty)
    }

    override fun attachView(adView: Any?) {
        processAdView(adView)
    }

    companion object {
        fun createAdConfig(adNetworkParams: AdNetworkParams): Features {
            return Features(
                AdNetworkConfig5(
                    adNetworkParams.configKey,
                    adNetworkParams.adNetworkId,
                    AdSdk.OPEN_WRAP_DFP,
                    listOf("com.pubmatic.sdk.webrendering.ui.POBFullScreenActivity"),
                    AdFormat.INTERSTITIAL,
                    adNetworkParams.mediatorExtraData.mediatorSdk,
                    adNetworkParams.mediatorExtraData.adUnitId,
                    createPlayerParams(adNetworkParams)
                )
            )
        }

        fun createPlayerParams(adNetworkParams: AdNetworkParams) = PlayerParamsHolder(
            PlayerParams2(
                adSdk = AdSdk.OPEN_WRAP_DFP,
                adFormat = AdFormat.INTERSTITIAL,
                creativeType = AdDataType.VAST,
                adNetworkId = adNetworkParams.adNetworkId,
                reflectionId = YandexAudioTrack.UNCACHEABLE,
                playerDispatcher = Dispatchers.Default,
                callbackDispatcher = Dispatchers.Main,
                null,
                playerConfigOwner = PlayerConfigOwner.AD
            )
        )
    }
}
