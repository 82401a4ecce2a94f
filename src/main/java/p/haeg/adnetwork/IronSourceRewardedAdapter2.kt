/*
 * Finds the rewarded ad object for an IronSource rewarded placement served through different
 * mediators. For IronSource and LevelPlay it also records whether a bidding ad loaded and which
 * auction id it carries. getAdObject chooses by mediator: several mediators use a locator on the
 * ad view, and IronSource and LevelPlay walk the mediation adapter's listener maps by reflection.
 * Any other mediator gets the ad view. Auction ids come from server data that isCorrectAdData
 * accepts against the expected placement or auction id. createEventHandler builds the rewarded
 * handler from the same params.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData

class IronSourceRewardedAdapter2 (
    override val adNetworkParams: AdNetworkParams
) : AdNetworkAdapterBase() {

    /**
     * Matches when the AdData's PlacementId equals the mediator's placement id, or when a
     * non-empty auctionId appears in its server data. For example, an auctionId of abc with server
     * data containing abc matches even when the placements differ.
     */
    private fun isCorrectAdData(identificationData: Any?): Boolean {
        // AdData is only checked when the IronSource class is present at runtime
        if (!ClassUtils.isClassAvailable("com.ironsource.mediationsdk.adunit.adapter.utility.AdData")) return false

        if (identificationData !is AdData) return false

        // Missing extra data or a missing auctionId yields an empty string, which the isNotEmpty
        // check turns into no auction match.
        val eid = adNetworkParams.mediatorExtraData.extraData?.optString("auctionId").orEmpty()
        // A missing or non-string PlacementId becomes null and then matches only a null placement
        // id.
        val placementId = identificationData.configuration?.get("PlacementId") as? String
        val serverData = identificationData.serverData

        val isPlacementMatch = placementId == adNetworkParams.mediatorExtraData.placementId
        val isEidMatch = eid.isNotEmpty() && serverData?.contains(eid) == true

        return isPlacementMatch || isEidMatch
    }

    override fun getVastData(): Nothing? = null

    override fun getAdObject(): Any? {
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.MAX, AdSdk.ADMOB, AdSdk.GAM, AdSdk.ADMOST, AdSdk.GRAVITE ->
                AdObjectLocator.instance.locate(
                    adNetworkParams.adView,
                    AdFormat.REWARDED,
                    YandexAudioTrack.VUNGLE_REWARDED_OBJECT
                )
            AdSdk.IRONSOURCE, AdSdk.LEVELPLAY ->
                getIronSourceAd()
            else -> adNetworkParams.adView
        }
    }

    private fun getIronSourceAd(): Any? {
        // Non-bidding ads are marked not loaded and yield no object. Bidding ads are marked loaded
        // before the lookup, even if the lookup then finds nothing.
        return if (AdDataHelper.instance.isBiddingAd(adNetworkParams.adView)) {
            adNetworkParams.setLoaded(true)
            val rewardedAd = findRewardedAd()
            val rewardedAdId = getAuctionIdForAd(rewardedAd)
            // When the rewarded ad gives no auction id, the ad view's auction id is used instead.
            adNetworkParams.setAuctionId(rewardedAdId ?: getAuctionIdForAd(adNetworkParams.adView))
            rewardedAd
        } else {
            adNetworkParams.setLoaded(false)
            null
        }
    }

    // Walks the mediation adapter's rewarded-video listeners by reflection to reach the loaded ad
    private fun findRewardedAd(): Any? {
        // Each reflective step may give null, and any null ends the chain with a null result.
        return AdDataHelper.instance.resolveAdapterInstance()?.run {
            val objectThatHasAdUnitMap = AdObjectFactory.findObject(this, "Vungle", 0)

            val adUnitMap = objectThatHasAdUnitMap?.foundObject?.let {
                ActivityFinder.getFieldValue<Map<Any?, Any?>>(
                    obj = it,
                    fieldName = "mAdUnitAdapters",
                    fieldType = Map::class.java
                )
            }

            // Takes the first listener of the rewarded-video unit; with several placements, which
            // one comes first depends on the map's iteration order.
            adUnitMap?.get(IronSource.AD_UNIT.REWARDED_VIDEO)?.let {
                ActivityFinder.getFieldValueOrNull<Map<Any?, Any?>>(
                    it, "mPlacementIdToListener", Map::class.java
                )
            }?.values?.firstOrNull()?.let {
                AdDataHelper.instance.getWeakAdData(it)
            }
        }
    }

    private fun getAuctionIdForAd(ad: Any?): String? {
        // Server data is returned only where isCorrectAdData accepts the candidate.
        return AdDataHelper.instance.findServerData(ad, this::isCorrectAdData)
    }

    override fun createEventHandler(): AdAdapter {
        return RewardedAdapterBuilder().build(adNetworkParams)
    }

}
