/*
 * Connects Yandex rewarded ads to BaseAdAdapter, using a feature set that is built from the
 * incoming AdNetworkParams before the object exists. Construction first fetches the current
 * YandexRewardedAd from AdapterManager and then calls prepareAd with the params' ad view and
 * mediator data. loadAd builds a YandexAdDataWrapper only when the ad view, the mediator data and
 * an AdDataBase ad instance are all present. reload fetches again so that rewardedAd follows the
 * newest ad, and attaching an activity posts ON_AD_PLAYER_DATA_READY with that activity on the
 * event bus.
 */
package p.haeg.adnetwork

import android.app.Activity
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat

class YandexRewardedAdapter2(adNetworkParams: AdNetworkParams) :
    p.haeg.adnetwork.BaseAdAdapter(
        adNetworkParams,
        createAdConfig(adNetworkParams),
        false,
    ) {

    /**
     * The safe cast makes this null when AdapterManager holds no Yandex rewarded ad or holds an
     * object of another type.
     */
    var rewardedAd: p.haeg.adnetwork.YandexRewardedAd? = null

    init {
        // Because this runs first, rewardedAd is already assigned when prepareAd runs.
        fetchRewardedAd()
        prepareAd(
            adNetworkParams.adView,
            adNetworkParams.mediatorExtraData,
            null
        )
    }

    override fun loadAd(adView: Any?, mediatorExtraData: p.haeg.adnetwork.MediatorExtraData?) {
        // With either argument null, no wrapper is built and adWrapper keeps its previous value.
        if (adView == null || mediatorExtraData == null)
            return
        adNetworkParams.adInstance.let {
            if (it !is p.haeg.adnetwork.AdDataBase<*>)
                return@loadAd
            adWrapper = p.haeg.adnetwork.YandexAdDataWrapper(
                adView,
                features?.featuresParams?.activityNames,
                AdFormat.REWARDED,
                mediatorExtraData,
                it as AdDataBase<Any>,
                eventBus,
            )
        }
    }

    override fun onActivityAttached(activity: Activity?) {
        super.onActivityAttached(activity)
        activity?.let {
            eventBus.post(EventType.ON_AD_PLAYER_DATA_READY, it)
        }
    }

    override fun reload() {
        // The base reload runs first, and the ad is fetched again afterwards.
        super.reload()
        fetchRewardedAd()
    }

    override val verificationStatus: VerificationStatus
        get() = VerificationStatus.DO_NOT_WAIT

    fun fetchRewardedAd() {
        rewardedAd = AdapterManager.getInstance()
            .getAd(
                AdSdk.YANDEX,
                AdFormat.REWARDED
            ) as? p.haeg.adnetwork.YandexRewardedAd
    }

    override fun setAdView(view: Any?) {
        applyAdView(view)
    }

    internal companion object {
        private fun createAdConfig(adNetworkParams: AdNetworkParams): p.haeg.adnetwork.Features {
            return Features(
                FeaturesParams(
                    adNetworkParams.eventBus,
                    adNetworkParams.token,
                    AdSdk.YANDEX,
                    listOf("com.yandex.mobile.ads.common.AdActivity"),
                    AdFormat.REWARDED,
                    adNetworkParams.mediatorExtraData.mediatorSdk,
                    adNetworkParams.mediatorExtraData.mediatorAdObject,
                    createVastParams(adNetworkParams)
                )
            )
        }

        /**
         * Describes the player as VAST data for the YANDEX_REWARDED_AUDIO_TRACK object type, tied
         * to the params' token and set to the IO dispatcher type.
         */
        fun createVastParams(adNetworkParams: AdNetworkParams): YandexRewardedParams {
            return YandexRewardedParams(
                PlayerParams2(
                    AdSdk.YANDEX,
                    AdFormat.REWARDED,
                    AdDataType.VAST,
                    adNetworkParams.token,
                    AdObjectType.YANDEX_REWARDED_AUDIO_TRACK,
                    CoroutineContexts.CoroutineDispatchers,
                    DispatcherTypes.IoDispatcher,
                    AdObjectType.YANDEX_REWARDED_AUDIO_TRACK.name,
                    PlayerConfigOwner.AD,
                )
            )
        }
    }
}
