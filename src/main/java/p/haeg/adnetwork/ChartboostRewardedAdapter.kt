/*
 * Resolves the Chartboost rewarded ad object for the mediator in use and builds its handler. Every
 * listed mediator goes through ChartboostAdExtractor with the config's mediationAdapter md, and
 * MAX first records on the shared params whether MAX holds an ad object.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class ChartboostRewardedAdapter(
    override val adNetworkParams: AdNetworkParams
) : AdNetworkAdapterBase() {
    override fun createNativeHandler(): Nothing? = null

    override fun createAdHandler(): AdNetworkHandler {
        return RewardedChartboostHandler().createHandler(adNetworkParams)
    }

    override fun resolveAdObject(): Any? {
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.ADMOB, AdSdk.GAM, AdSdk.ADMOST, AdSdk.GRAVITE -> ChartboostAdExtractor.extract(
                adNetworkParams.adView,
                getChartboostRewardedAd()?.mediationAdapter?.md
            )
            AdSdk.MAX -> getMaxRewardedAdObject()
            else -> adNetworkParams.adView
        }
    }

    /**
     * Side effect first: loaded and adObject on adNetworkParams are set from MaxAdapterHelper,
     * true with the found object or false with null. The extraction then runs on the ad view
     * exactly as it does for the other mediators.
     */
    private fun getMaxRewardedAdObject(): Any? {
        val adObject = MaxAdapterHelper.findAdObject(adNetworkParams.adView)
        if (adObject != null) {
            adNetworkParams.apply {
                loaded = true
                this.adObject = adObject
            }
        } else {
            adNetworkParams.apply {
                loaded = false
                this.adObject = null
            }
        }
        return ChartboostAdExtractor.extract(
            adNetworkParams.adView,
            getChartboostRewardedAd()?.mediationAdapter?.md
        )
    }

    private fun getChartboostRewardedAd(): ChartboostRewardedConfig? {
        return AdapterManager.getInstance()
            .getAdNetworkConfig(AdSdk.CHARTBOOST, AdFormat.REWARDED) as? ChartboostRewardedConfig
    }
}
