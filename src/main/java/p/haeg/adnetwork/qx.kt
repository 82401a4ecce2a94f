/*
 * Adapts a Yandex rewarded ad to the shared ad-network adapter. The companion builds the feature
 * factory handed to the superclass, with player parameters tied to the Yandex rewarded audio
 * track. It also keeps a pendingAd read from AdConfigRegistry at first use and again after each
 * onDestroy. onShown posts the activity on the event bus for player data.
 */
package p.haeg.adnetwork

import android.app.Activity
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import org.json.JSONObject

internal class YandexRewardedAdapter(
    adNetworkParams: AdNetworkParams
) : AdNetworkAdapter(adNetworkParams, createSpec(adNetworkParams), false) {

    init {
        attachAd(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null)
    }

    companion object {
        /**
         * Shared by every instance; set by setPendingAd or refreshed by warmUp, and null when the
         * registry holds no YandexRewardedAd.
         */
        private var pendingAd: YandexRewardedAd? = null

        init {
            warmUp()
        }

        internal fun setPendingAd(ad: YandexRewardedAd?) {
            pendingAd = ad
        }

        private fun warmUp() {
            // The safe cast turns a missing or differently typed registry entry into null instead
            // of throwing.
            pendingAd = AdConfigRegistry
                .getInstance()
                .getConfig(AdSdk.YANDEX, AdFormat.REWARDED) as? YandexRewardedAd
        }

        fun createSpec(adNetworkParams: AdNetworkParams): MibeFenAdFeatureFactory {
            return MibeFenAdFeatureFactory(
                params = FeaturesParams(
                    eventBus = adNetworkParams.eventBus,
                    adToken = adNetworkParams.token,
                    adSdk = AdSdk.YANDEX,
                    nativeAdViewClassName = listOf("com.yandex.mobile.ads.common.AdActivity"),
                    adFormat = AdFormat.REWARDED,
                    mediatorSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
                    adUnitId = adNetworkParams.mediatorExtraData.adUnitId,
                    playerData = createPlayer(adNetworkParams)
                )
            )
        }

        fun createPlayer(adNetworkParams: AdNetworkParams): YandexRewardedParams {
            // The track's name doubles as the player id, so both stay in step if the track
            // changes.
            val audioTrack = YandexAudioTrack.YANDEX_REWARDED_AUDIO_TRACK
            return YandexRewardedParams(
                PlayerParams(
                    adSdk = AdSdk.YANDEX,
                    adFormat = AdFormat.REWARDED,
                    dataType = AdDataType.JSON,
                    adToken = adNetworkParams.token,
                    audioTrack = audioTrack,
                    coroutineDispatcher = CoroutineDispatchers.Callback,
                    computationDispatcher = IoDispatcher.Io,
                    playerId = audioTrack.name,
                    configOwner = PlayerConfigOwner.AD
                )
            )
        }
    }

    override fun onShown(activity: Activity?) {
        super.onShown(activity)
        // A null activity still runs the superclass handling but posts no player-data event.
        if (activity == null) return
        eventBus.post(EventType.ON_AD_PLAYER_DATA_READY, activity)
    }

    override fun getExtraData(data: Any): JSONObject? {
        return adData?.getDataExtractor()?.getData() as? JSONObject
    }

    override fun getInitialVerificationStatus(): VerificationStatus {
        return VerificationStatus.DO_NOT_WAIT
    }

    override fun bindAd(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // Both the view and the mediator data must be present; otherwise adData is left as it was.
        if (adView == null) return
        mediatorExtraData ?: return

        // The new YandexAdData takes its extractor from the adData already held, so an earlier
        // adData must exist before this runs.
        adData = YandexAdData(
            ad = adView,
            classNameList = featureFactory?.params?.nativeAdViewClassName,
            adFormat = AdFormat.REWARDED,
            mediatorExtraData = mediatorExtraData,
            extractor = requireAdData().getDataExtractor() as AdMetaDataExtractor<Any>,
            eventBus = eventBus
        )
    }

    override fun showAd(view: Any?) {
        processAdView(view)
    }

    override fun getView(view: Any?): Any? = null

    override fun passThrough(
        view: Any?,
        adContent: String?
    ): Any? = view

    override fun onDestroy() {
        super.onDestroy()
        // Re-reading the registry after teardown makes pendingAd match the current registry entry
        // for the next instance.
        warmUp()
    }
}
