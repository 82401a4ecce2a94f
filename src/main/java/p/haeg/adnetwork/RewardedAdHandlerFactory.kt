/*
 * Picks the rewarded-ad adapter for a request. The ad view is wrapped in a rewarded
 * PubmaticBidData, which is stored as the request's ad instance. The VAST adapter is used only
 * when that bid data reports a VAST type; any other type gets the basic adapter.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

internal class RewardedAdHandlerFactory : AdNetworkFactory {

    override fun createAdHandler(adNetworkParams: AdNetworkParams): AdAdapter {
        val pubmaticBidData = PubmaticBidData(AdFormat.REWARDED)
        pubmaticBidData.setAdView(WeakReference(adNetworkParams.adView))
        adNetworkParams.adInstance = pubmaticBidData

        val adType = pubmaticBidData.getAdDataType()
        return when (adType) {
            AdDataType.VAST -> {
                OpenWrapRewardedAdapter(adNetworkParams)
            }

            else -> {
                OpenWrapRewardedAdapterBasic(adNetworkParams)
            }
        }
    }
}
