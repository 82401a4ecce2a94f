/*
 * Finds the ad data for ironSource-served ads according to the mediator that delivered them, and
 * builds the result through a bidder factory. Each resolver records the outcome in
 * adNetworkParams.loaded and adObject, where later steps read it.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData

internal class IronSourceAdapter(override val adNetworkParams: AdNetworkParams) : AdNetworkAdapterBase() {
    /**
     * Set to null by release, after which createResult returns null.
     */
    private var resultHandler: BidderFactory? = DefaultBidderFactory()

    init {
        initialize()
    }

    override fun getEmptyResult(): Nothing? {
        return null
    }

    override fun createResult(): AdAdapter? {
        return resultHandler?.createAdapter(adNetworkParams)
    }

    override fun resolveAdObject(): Any? {
        // Mediators other than MAX, ironSource and LevelPlay get the raw ad view back.
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.MAX -> resolveMaxAd()
            AdSdk.IRONSOURCE, AdSdk.LEVELPLAY -> resolveIronSourceAd()
            else -> adNetworkParams.adView
        }
    }

    override fun release() {
        resultHandler = null
        super.release()
    }

    private fun resolveIronSourceAd(): Any? {
        // LevelPlay interstitials are found by testing candidates with isCorrectAdData; other
        // views are looked up by the mediator's zone id.
        return if (AdDataHelper.isLevelPlayInterstitial(adNetworkParams.adView)) {
            resolveWithBidder()
        } else {
            resolveWithDefaultBidder()
        }
    }

    private fun resolveMaxAd(): Any? {
        val data = MaxAdResolver.resolveAdData(adNetworkParams.adView)
        if (data != null) {
            adNetworkParams.adObject = data
            adNetworkParams.loaded = true
        } else {
            adNetworkParams.adObject = null
            adNetworkParams.loaded = false
        }
        // Returns the ad view whether or not data was found; success is shown only through loaded
        // and adObject.
        return adNetworkParams.adView
    }

    private fun resolveWithBidder(): Any? {
        return runCatchingLogged {
            val serverData =
                AdDataHelper.getBiddingServerData(adNetworkParams.adView, ::isCorrectAdData)
            if (serverData != null) {
                adNetworkParams.loaded = true
                adNetworkParams.adObject = serverData
            } else {
                adNetworkParams.loaded = false
                adNetworkParams.adObject = null
            }
            // The block yields null; the found data reaches callers only through adNetworkParams.
            null
        }
    }

    private fun resolveWithDefaultBidder(): Any? {
        return runCatchingLogged {
            val serverData = AdDataHelper.getBiddingServerDataById(
                adNetworkParams.adView, adNetworkParams.mediatorExtraData.zoneId
            )
            if (serverData != null) {
                adNetworkParams.loaded = true
                adNetworkParams.adObject = serverData
            } else {
                adNetworkParams.loaded = false
                adNetworkParams.adObject = null
            }
            null
        }
    }

    private fun isCorrectAdData(identificationData: Any?): Boolean {
        // A candidate matches when it is an AdData whose configured "zoneId" equals the mediator's
        // zone id or instance id, or whose server data contains a non-empty auction id. For
        // example, auction id "abc" matches server data containing "abc" even if the zone ids
        // differ. The class check runs first.
        return classExists("com.ironsource.mediationsdk.adunit.adapter.utility.AdData") && identificationData is AdData && identificationData.let {
            val auctionId = adNetworkParams.mediatorExtraData.auctionData?.optString("auctionId") ?: ""
            val zoneId = it.configuration?.get("zoneId") as? String
            val serverData = it.serverData

            zoneId == adNetworkParams.mediatorExtraData.zoneId
                    || zoneId == adNetworkParams.mediatorExtraData.instanceId
                    || (auctionId.isNotEmpty() && serverData != null && serverData.contains(auctionId))
        }
    }
}
