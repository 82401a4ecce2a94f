/*
 * Resolves the Bigo banner object for the mediator that served it, and returns a BigoAdInfo as the
 * result. Under MAX the banner object is built from the ad view. Under AdMob or GAM the mediator
 * object is first derived from the custom-event adapter, and the banner is taken from it. Both
 * paths need the BannerAd class and read their lookup details from the Bigo banner config.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.configuration.entities.adnetworks.bigo.BigoBannerConfig
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter
import sg.bigo.ads.api.BannerAd

internal class BigoBannerAdapter(override val adNetworkParams: AdNetworkParams) : AdNetworkAdapterBase() {

    override fun getEmptyResult() = null

    override fun resolveAdObject(): Any? {
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.MAX -> resolveBigoAd()
            AdSdk.ADMOB, AdSdk.GAM -> resolveBannerAdapter()
            else -> adNetworkParams.adView
        }
    }

    override fun createResult(): BigoAdInfo {
        return BigoAdInfo(adNetworkParams)
    }

    private fun resolveBannerAdapter(): Any? {
        if (!classExists("sg.bigo.ads.api.BannerAd")) {
            SdkLogger.logSevere("Bigo class [sg.bigo.ads.api.BannerAd] does not exists, please check!")
            return null
        }

        val bigoConfig = getBigoBannerConfig()

        val mediator = AdObjectFactory.createAdObject(
            AdObjectKey.BIGO_MEDIATOR_OBJECT, CustomEventAdapter::class.java, adNetworkParams.adView, bigoConfig.mediatorConfig.md
        )

        // A missing mediator object ends the chain with null, since the banner lookup starts from
        // it.
        if (mediator != null) {
            return AdObjectFactory.createAdObject(AdObjectKey.BIGO_BANNER_OBJECT, BannerAd::class.java, mediator, bigoConfig.bannerConfig.md)
        }
        return null

    }

    private fun resolveBigoAd(): Any? {
        // Initialization runs before the class check, so it happens even when the class is
        // missing; that case then returns null without logging.
        BigoNativeInitializer.initialize(adNetworkParams)
        if (!classExists("sg.bigo.ads.api.BannerAd")) {
            return null
        }

        val config = getBigoBannerConfig()
        return AdObjectFactory.createAdObject(AdObjectKey.BIGO_BANNER_OBJECT, BannerAd::class.java, adNetworkParams.adView, config.bannerConfig.md)
    }

    private fun getBigoBannerConfig(): BigoBannerConfig {
        return ConfigProvider.getInstance()
            .getAdapterConfig(AdSdk.BIGO_ADS, AdFormat.BANNER) as BigoBannerConfig
    }
}
