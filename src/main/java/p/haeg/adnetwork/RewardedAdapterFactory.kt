/*
 * Picks the rewarded adapter. Without a BidMachine rewarded config of the right type it returns a
 * BigoAdWrapper. Otherwise it attaches a BidMachine ad that holds a weak reference to the ad
 * object, and chooses RewardedVastAdapter only when that ad reports VAST.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class RewardedAdapterFactory: AdapterFactory {

    override fun create(adNetworkParams: AdNetworkParams): AdAdapter {
        val bidMachineConfig = ConfigProvider.getInstance()
            .getConfig(AdSdk.BID_MACHINE, AdFormat.REWARDED) as? BidMachineConfig
            ?: return BigoAdWrapper(adNetworkParams)

        val bidMachineAd = BidMachineInterstitialAd(AdFormat.REWARDED, bidMachineConfig)
        bidMachineAd.setAdReference(WeakReference<Any?>(adNetworkParams.adObject()))
        adNetworkParams.attachAd(bidMachineAd)
        return if (bidMachineAd.isVast()) RewardedVastAdapter(adNetworkParams) else BigoAdWrapper(adNetworkParams)
    }
}
