/*
 * Adapts Yandex banner ads to the shared adapter base. A companion builds the feature parameters
 * for the BANNER format, and construction loads the Yandex banner config and binds the supplied ad
 * view. createAdData wraps the view in a YandexAdDataWrapper over the features' database.
 * getAdJson and onContentSet read ad data back from that wrapper and database, and refreshConfig
 * reloads the config after the base refresh.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import org.json.JSONObject

class YandexBannerAdapter(
    adNetworkParams: AdNetworkParams,
) : AdNetworkAdapter(adNetworkParams, createParams(adNetworkParams), true) {

    private var yandexConfig: YandexConfig? = null

    companion object {

        /**
         * Called in the superclass constructor arguments, so it can use only the passed params,
         * not instance state.
         */
        fun createParams(
            adNetworkParams: AdNetworkParams,
        ): Features =
            Features(
                FeaturesParams(
                    eventBus = adNetworkParams.eventBus,
                    sessionId = adNetworkParams.token,
                    adNetworkName = AdSdk.YANDEX,
                    dependencies = listOf(),
                    adFormat = AdFormat.BANNER,
                    mediateSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
                    mediateSdkVersion = adNetworkParams.mediatorExtraData.mediatorSdkVersion,
                    callback = NoOpDataEnricherCallback()
                )
            )

    }


    /**
     * Runs after yandexConfig's initializer, so the loaded value stays.
     */
    init {
        loadYandexConfig()
        bindAdView(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null)
    }

    override fun createAdData(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        if (adView == null) return
        if (mediatorExtraData == null) return
        // Without both a view and extra data, or when the database is not an AdDataBase, no
        // wrapper is created and adDataWrapper keeps its previous value.
        val dataBase = getFeatures().getDataBase() as? AdDataBase<Any> ?: return
        adDataWrapper = YandexAdDataWrapper(adView, null, AdFormat.BANNER, mediatorExtraData, dataBase, getCallback())
    }

    override fun getAdJson(data: Any): JSONObject? {
        // The data argument is not used. The JSON comes from the wrapper and is null unless that
        // data is a JSONObject.
        return adDataWrapper?.getAdData()?.data as? JSONObject
    }

    private fun loadYandexConfig() {
        yandexConfig = AdapterManager.getInstance()
            .getConfig(AdSdk.YANDEX, AdFormat.BANNER) as? YandexConfig
    }

    override fun refreshConfig() {
        super.refreshConfig()
        loadYandexConfig()
    }

    override fun onContentSet(view: Any?, adContent: String?): Any? {
        // Both arguments are ignored; the result is whatever data the features' database holds at
        // the time of the call.
        val dataBase = getFeatures().getDataBase()
        return dataBase?.data
    }

    override fun onExtraDataSet(view: Any?): Any? {
        return null
    }
}
