/*
 * Adapts a Bigo interstitial to the shared AdNetworkAdapter pipeline. The companion builds the
 * Features session settings before the superclass constructor runs: event bus, token, mediator
 * info, activity names and player params. init then hands the ad view to initAdView. JSON data, ad
 * data and the presenter all draw on the same metadata extractor, and event data is always null.
 */
package p.haeg.adnetwork

import android.app.Activity
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import org.json.JSONObject

class BigoInterstitialAdapter(adNetworkParams: AdNetworkParams)
    : AdNetworkAdapter(adNetworkParams, createSessionParams(adNetworkParams), false){

    init {
        initAdView(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null)
    }

    /**
     * Leaves presenter unchanged if the view, the mediator data or an AdDataBase-typed extractor
     * is missing.
     */
    override fun createPresenter(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        val adView = adView ?: return
        val mediatorExtraData = mediatorExtraData ?: return
        val adData = adDataProvider().metaDataExtractor() as? AdDataBase<*> ?: return
        this.presenter = BigoAdWrapper(adView, sessionHolder?.featuresParams?.activityNames, AdFormat.INTERSTITIAL, mediatorExtraData, adData, this.eventBus())
    }

    override fun onAdActivity(activity: Activity?) {
        // Runs the base handling first, then posts ON_AD_PLAYER_DATA_READY with the activity,
        // which may be null.
        super.onAdActivity(activity)
        eventBus().post(EventType.ON_AD_PLAYER_DATA_READY, activity)
    }

    /**
     * Returns null unless the extractor's data is already a JSONObject. The data argument is
     * ignored.
     */
    override fun getDataJson(data: Any): JSONObject? {
        return adDataProvider().metaDataExtractor()?.getData() as? JSONObject
    }

    override fun getAdData(view: Any?, adContent: String?): Any? {
        return adDataProvider().metaDataExtractor()?.getData()
    }

    override fun getEventData(view: Any?): Any? {
        return null
    }

    override fun onViewAttached(view: Any?) {
        attachView(view)
    }

    /**
     * These private helpers only feed the superclass constructor argument. The activity names are
     * the Bigo class names given to FeaturesParams.
     */
    companion object BigoParamsFactory {

        private fun getActivityNames() = listOf(
            "sg.bigo.ads.api.AdActivity",
            "sg.bigo.ads.api.CompanionAdActivity"
        )

        /**
         * BIGO_INTERSTITIAL_MEDIA serves both as adObjectType and, by its name, as playerId.
         */
        private fun buildAdParams(adNetworkParams: AdNetworkParams) = AdPlayerParams(
            PlayerParams2(
                adSdk = AdSdk.BIGO_ADS,
                adFormat = AdFormat.INTERSTITIAL,
                adDataType = AdDataType.JSON,
                token = adNetworkParams.getToken(),
                adObjectType = AdObjectType.BIGO_INTERSTITIAL_MEDIA,
                mainDispatcher = MainContext.CoroutineDispatchers,
                ioDispatcher = IoContext.IoDispatcher,
                playerId = AdObjectType.BIGO_INTERSTITIAL_MEDIA.name,
                playerConfigOwner = PlayerConfigOwner.AD
            )
        )

        private fun createSessionParams(adNetworkParams: AdNetworkParams): Features =
            Features(
                FeaturesParams(
                    eventBus = adNetworkParams.eventBus,
                    token = adNetworkParams.getToken(),
                    adSdk = AdSdk.BIGO_ADS,
                    activityNames = getActivityNames(),
                    adFormat = AdFormat.INTERSTITIAL,
                    mediatorSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
                    mediaSdkVersion = adNetworkParams.mediatorExtraData.mediatorVersion,
                    adParams = buildAdParams(adNetworkParams),
                )
            )
    }
}
