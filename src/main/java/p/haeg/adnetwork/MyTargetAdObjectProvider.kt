/*
 * Supplies the ad object for MyTarget interstitials. Behind the listed mediators, it searches the
 * ad view for a MyTarget BaseAd instance; for any other mediator, the ad view itself is the ad
 * object. Loading is delegated to a MyTargetAdLoader, and no separate display view is provided.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.my.target.common.BaseAd

class MyTargetAdObjectProvider(override val adNetworkParams: AdNetworkParams) :
    AdNetworkAdapterBase() {

    override fun createAdLoader(): IAdAdapter {
        return MyTargetAdLoader().build(adNetworkParams)
    }

    override fun getAdObject(): Any? {
        // Behind these mediators the MyTarget ad object is looked up inside the ad view
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.MAX, AdSdk.ADMOB, AdSdk.GAM, AdSdk.ADMOST, AdSdk.GRAVITE -> getMyTargetAd()
            else -> adNetworkParams.adView
        }
    }

    private fun getMyTargetAd(): Any? {
        // The class check runs first so that BaseAd is never referenced when the MyTarget SDK is
        // absent; in that case the result is null.
        return if (ClassUtils.isClassAvailable("com.my.target.common.BaseAd")) {
            val config = ConfigProvider.getInstance().getAdNetworkConfig(
                AdSdk.MYTARGET,
                AdFormat.INTERSTITIAL
            ) as MyTargetInterstitialConfig
            // The search starts at the ad view and goes only as deep as the configured md value
            // allows.
            AdObjectFactory.findAdObject(
                YandexAudioTrack.MYTARGET_INTERSTITIAL_OBJECT,
                BaseAd::class.java,
                adNetworkParams.adView,
                config.getAdObjectExtractionConfig().md
            )
        } else null
    }

    /**
     * Always null.
     */
    override fun getDisplayAdView(): Nothing? {
        return null
    }
}
