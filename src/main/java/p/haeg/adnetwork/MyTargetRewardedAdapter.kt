/*
 * Wraps a rewarded ad from AdSdk.MYTARGET so the shared AdNetworkAdapter base can inspect it. The
 * constructor first builds Features through the companion, which picks a player adapter by the
 * installed SDK version. Init then registers the ad object with setAdInstance. The companion keeps
 * one RewardedAdInstance config shared by every adapter of this class, loaded from ConfigProvider
 * when the companion is first used and fetched again by reloadConfig. createBannerAdapter builds
 * the metadata extractor and the AdDataHolder that onActivityResumed and getJsonData read, and
 * getJsonData returns null until it has run.
 */
package p.haeg.adnetwork

import android.app.Activity
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import org.json.JSONObject

class MyTargetRewardedAdapter(adNetworkParams: AdNetworkParams) :
    AdNetworkAdapter(
        adNetworkParams,
        createAdConfig(adNetworkParams),
        false
    ) {


    init {
        setAdInstance(
            adNetworkParams.adObject,
            adNetworkParams.mediatorExtraData,
            null
        )
    }

    override fun getAdViewOrNull(adNetworkView: Any?): Any? = null


    /**
     * The network object is returned unchanged, and no inner view is looked up for this format.
     */
    override fun resolveAdView(adNetworkView: Any?, adContent: String?) = adNetworkView

    override fun createBannerAdapter(adNetworkView: Any?, mediatorExtraData: MediatorExtraData?) {
        // A view and extra data are both required; if either is null, no extractor or holder is
        // built and any earlier adDataHolder stays.
        adNetworkView ?: return
        val extraData = mediatorExtraData ?: return
        // The extractor receives the companion's current instance, which is null when
        // ConfigProvider held no RewardedAdInstance for this SDK and format.
        adNetworkParams.metaDataExtractor = MyTargetMetaDataExtractor(
            AdFormat.REWARDED,
            instance
        )
        // adClasses is null when features or its params are absent, and the holder then receives
        // that null as its pool.
        val adRendererPool = features?.featuresParams?.adClasses
        val extractor = adNetworkParams.metaDataExtractor as MyTargetMetaDataExtractor
        val pool = adRendererPool
        adDataHolder = AdDataHolder(
            adNetworkView,
            pool,
            AdFormat.REWARDED,
            extraData,
            extractor,
            eventBus
        )
    }

    override fun attachAdView(adNetworkView: Any?) {
        // Attaching is handled as showing: the view goes straight to showAd.
        showAd(adNetworkView)
    }

    override fun onActivityResumed(activity: Activity?) {
        super.onActivityResumed(activity)
        // Base resume handling runs even for a null activity; only a non-null activity can be
        // posted.
        activity ?: return
        val extractor = adDataHolder.metaDataExtractor
        if (extractor is MyTargetMetaDataExtractor) {
            val mediaType = extractor.mediaType
            // Only VIDEO media posts ON_AD_PLAYER_DATA_READY, with the resumed activity as
            // payload, and other types do nothing. Listeners of that event on eventBus, such as
            // PlayerBlockerEventsCollector, store the activity as their player data.
            when (mediaType) {
                AdMediaType.VIDEO -> {
                    eventBus.post(EventType.ON_AD_PLAYER_DATA_READY, activity)
                }

                else -> {
                }
            }
        }
    }

    override fun getJsonData(adNetworkView: Any): JSONObject? {
        // adNetworkView is ignored; the result is null when no holder exists yet or when the
        // extractor's data is not a JSONObject.
        return adDataHolder?.metaDataExtractor?.getData() as? JSONObject
    }

    override fun reloadConfig() {
        // The base reload runs first, then the shared companion instance is fetched again, which
        // changes it for every adapter of this class.
        super.reloadConfig()
        loadInstance()
    }


    companion object MyTargetRewardedCompanion {

        /**
         * One config shared by all adapters of this class; null when ConfigProvider has nothing of
         * type RewardedAdInstance for this SDK and format.
         */
        private var instance: RewardedAdInstance? = null

        /**
         * Runs once, when the companion is first initialised, so instance is filled before the
         * constructor calls createAdConfig.
         */
        init {
            loadInstance()
        }

        fun getInstance(): RewardedAdInstance? = instance

        fun loadInstance() {
            // The safe cast turns a missing or differently typed config into null rather than an
            // exception.
            setInstance(
                ConfigProvider.getInstance()
                    .getConfig(AdSdk.MYTARGET, AdFormat.REWARDED) as? RewardedAdInstance
            )
        }

        fun setInstance(rewardedAdInstance: RewardedAdInstance?) {
            instance = rewardedAdInstance
        }

        /**
         * The single class name goes into adClasses, which createBannerAdapter later passes to
         * AdDataHolder as its pool, and the player adapter becomes null if createAdapter's result
         * is not a PlayerAdapter.
         */
        fun createAdConfig(adNetworkParams: AdNetworkParams): Features {
            val eventBusNullable = adNetworkParams.eventBus
            return Features(
                FeaturesParams(
                    eventBusNullable,
                    adNetworkParams.coroutineScope,
                    AdSdk.MYTARGET,
                    listOf("com.my.target.common.MyTargetActivity"),
                    AdFormat.REWARDED,
                    adNetworkParams.mediatorExtraData.mediatorSdk,
                    adNetworkParams.mediatorExtraData.adNetworkVersion,
                    createAdapter(adNetworkParams) as? PlayerAdapter
                )
            )
        }

        /**
         * When no adapter is registered for AdSdk.MYTARGET, MyTargetMediaPlayerAdapter is the
         * fallback. Example: sdkVersion 5.20.3 compares below 5.21.0 and gets
         * MyTargetMediaPlayerAdapter, while 5.21.0 compares equal (0), so it and every later
         * version get YandexAudioTrack.
         */
        fun createAdapter(adNetworkParams: AdNetworkParams): Any {
            return AdapterManager.getSdkAdapters()[AdSdk.MYTARGET]?.let {
                // SDK versions below 5.21.0 are read through the MediaPlayer path, newer ones through ExoPlayer
                if (VersionComparator.compare(
                        it.sdkVersion,
                        "5.21.0"
                    ) < 0
                ) {
                    MyTargetMediaPlayerAdapter(
                        instance,
                        createPlayerParams(
                            adNetworkParams,
                            AdObjectType.MYTARGET_REWARDED_JSON_MEDIA_PLAYER
                        )
                    )
                } else {
                    // Only this branch uses the EXO_PLAYER reflection id; both other paths use the
                    // MEDIA_PLAYER one.
                    YandexAudioTrack(
                        createPlayerParams(
                            adNetworkParams,
                            AdObjectType.MYTARGET_REWARDED_JSON_EXO_PLAYER
                        )
                    )
                }
            } ?: MyTargetMediaPlayerAdapter(
                instance,
                createPlayerParams(
                    adNetworkParams,
                    AdObjectType.MYTARGET_REWARDED_JSON_MEDIA_PLAYER
                )
            )
        }

        fun createPlayerParams(
            adNetworkParams: AdNetworkParams,
            videoJsonPlayer: AdObjectType
        ): PlayerParams {
            return PlayerParams(
                sdkType = AdSdk.MYTARGET,
                adFormat = AdFormat.REWARDED,
                adDataType = AdDataType.JSON,
                coroutineScope = adNetworkParams.coroutineScope,
                reflectionId = videoJsonPlayer,
                en.d1_2.a,
                jn.s_2.a,
                "qm",
                PlayerConfigOwner.AD
            )
        }
    }
}
