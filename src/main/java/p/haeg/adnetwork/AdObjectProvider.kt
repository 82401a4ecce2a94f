/*
 * Supplies an ad request and the ad object for one ad network, taking both from the
 * AdNetworkParams it was built with.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class AdObjectProvider(private val adNetworkParams: AdNetworkParams) : AdNetworkAdapterBase() {

    override fun getAdNetworkParams(): AdNetworkParams {
        return adNetworkParams
    }

    override fun buildAdRequest(): AdAdapter {
        return AdRequestBuilder().build(getAdNetworkParams())
    }

    override fun getAdObject(): Any? {
        // For MAX, AdMob and GAM mediation, the view object is mapped as a banner of type
        // VUNGLE_BANNER_OBJECT; any other mediator gets the raw view object back.
        return when (getAdNetworkParams().mediatorExtraData.mediatorSdk) {
            AdSdk.MAX, AdSdk.ADMOB, AdSdk.GAM -> {
                BannerObjectMapper.map(
                    getAdNetworkParams().getAdViewObject(),
                    AdFormat.BANNER,
                    AdObjectType.VUNGLE_BANNER_OBJECT
                )
            }
            else -> getAdNetworkParams().getAdViewObject()
        }
    }

    /**
     * Returns null on every call, the only value a Void result can hold.
     */
    override fun getNullResult(): Void? {
        return null
    }
}
