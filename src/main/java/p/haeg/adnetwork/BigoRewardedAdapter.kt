/*
 * Adapts Bigo rewarded ads. It loads the Bigo rewarded config and builds an adapter config that
 * names Bigo's two ad activities and a VAST player data provider. It then turns the attached ad
 * view into BigoAdWrapperData backed by an MRAID loader. When the ad is displayed, it dispatches a
 * player-data-ready event and then reports a display event carrying the activity. refreshConfig
 * reloads the config after the base refresh, so later ad data and reports use the new values.
 */
package p.haeg.adnetwork

import android.app.Activity
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import dispatch.CoroutineDispatchers
import player.DefaultPlayerHandler

class BigoRewardedAdapter(adNetworkParams: AdNetworkParams) :
    FullscreenAdNetworkAdapter(
        adNetworkParams, createAdapterConfig(
            adNetworkParams
        ), false
    ) {

    var bigoRewardedConfig: BigoRewardedConfig? = null

    init {
        loadRewardedConfig()
        attachAdView(adNetworkParams.adObject(), adNetworkParams.mediatorExtraData(), null)
    }

    companion object {
        fun createAdapterConfig(adNetworkParams: AdNetworkParams): ConfigImpl =
            ConfigImpl(
                AdapterConfigData(
                    adNetworkParams.adId(),
                    adNetworkParams.adUnitId(),
                    AdSdk.BIGO_ADS,
                    getActivityNames(),
                    AdFormat.REWARDED,
                    adNetworkParams.mediatorExtraData().mediatorSdk(),
                    adNetworkParams.mediatorExtraData().mediationUnitId(),
                    createPlayerParams(adNetworkParams)
                )
            )


        fun createPlayerParams(adNetworkParams: AdNetworkParams): VastPlayerDataProvider =
            VastPlayerDataProvider(
                BigoPlayerParams(
                    AdSdk.BIGO_ADS,
                    AdFormat.REWARDED,
                    AdDataType.VAST,
                    adNetworkParams.adUnitId(),
                    AdObjectType.BIGO_REWARDED_MEDIA,
                    CoroutineDispatchers.background,
                    DefaultPlayerHandler,
                    AdObjectType.BIGO_REWARDED_MEDIA.name,
                    PlayerConfigOwner.AD
                )
            )

        fun getActivityNames(): List<String> =
            listOf(
                "sg.bigo.ads.api.AdActivity",
                "sg.bigo.ads.api.CompanionAdActivity"
            )
    }

    /**
     * Returns DO_NOT_WAIT for every ad.
     */
    override fun getVerificationStatus(): VerificationStatus =
        VerificationStatus.DO_NOT_WAIT


    override fun onAdViewReady(view: Any?) {
        handleAdView(view)
    }

    /**
     * adData is left unset when the view, the mediator data or the config is null.
     */
    override fun createAdData(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        if (adView == null) return
        if (mediatorExtraData == null) return

        bigoRewardedConfig?.let { bigoRewardedConfig ->
            val bigoAssets = adapterConfig()?.adapterConfigData()?.activityNames()
            val extractor = DataObjectSet(AdObjectType.BIGO_REWARDED_DATA)
            // The loader gets the current config and an extractor for BIGO_REWARDED_DATA objects.
            val bigoPlayer = BigoMraidLoader(
                AdFormat.REWARDED, bigoRewardedConfig, extractor
            )

            adData = BigoAdWrapperData(
                adView,
                bigoAssets,
                AdFormat.REWARDED,
                mediatorExtraData,
                bigoPlayer,
                dispatcherProvider()
            )
        }
    }

    override fun onAdDisplayed(activity: Activity?) {
        // The base handling runs first, then the player-data event is dispatched, then the display
        // is reported.
        super.onAdDisplayed(activity)
        dispatcherProvider().dispatch(EventType.ON_AD_PLAYER_DATA_READY, activity)
        reportDisplayed(activity)
    }

    fun reportDisplayed(from: Any?) {
        // A null activity skips the report, but the dispatch in onAdDisplayed still happens.
        from ?: return
        eventReporter().apply {
            // The event's numeric argument is the config's md value, or 13 when the config, its
            // details or that value is null.
            report(
                AdEvent(
                    adNetworkData().adContainerContext(),
                    AdObjectType.BIGO_REWARDED_WV,
                    from,
                    bigoRewardedConfig?.adNetworksDetails()?.getMd() ?: 13,
                    this@BigoRewardedAdapter.adDataProvider,
                    BigoRewardedAdapter::class.java,
                    "onAdDisplayed"
                )
            )
        }
    }

    override fun refreshConfig() {
        super.refreshConfig()
        loadRewardedConfig()
    }

    fun loadRewardedConfig() {
        // This cast throws when the provider returns null or another config type.
        bigoRewardedConfig = ConfigProvider.getInstance().getConfig(
            AdSdk.BIGO_ADS,
            AdFormat.REWARDED
        ) as BigoRewardedConfig
    }
}
