/*
 * Resolves the ad object that the Pangle interstitial adapter inspects, choosing the lookup path
 * by which mediator SDK loaded the ad. For AdMob, GAM, MAX, ADMOST and GRAVITE it builds the
 * object through AdObjectFactory with the Pangle interstitial config. For IronSource it checks a
 * per-slot cache, then searches the adapter object's fields. Any other mediator gets the raw ad
 * view, and createAdapter hands the same params to PangleInterstitialAdapter2.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd

class PangleInterstitialSource(
    override val adNetworkParams: AdNetworkParams
) : AdNetworkAdapterBase<Void, PangleInterstitialAdapter2>() {

    override fun getAdObject(): Any? {
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.ADMOB,
            AdSdk.GAM,
            AdSdk.MAX,
            AdSdk.ADMOST,
            AdSdk.GRAVITE -> {
                loadPangleInterstitial()
            }

            AdSdk.IRONSOURCE -> {
                loadIronSourceInterstitial()
            }

            else -> {
                adNetworkParams.adView
            }
        }
    }

    override fun createAdapter(): PangleInterstitialAdapter2 {
        return PangleInterstitialAdapter2(adNetworkParams)
    }

    private fun loadPangleInterstitial(): Any? {
        // Returns null when the Pangle SDK class is not on the classpath, so the PAGInterstitialAd
        // class reference below is only reached when that SDK is present.
        if (!ClassUtils.isClassAvailable("com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd"))
            return null
        // The hard cast throws ClassCastException if the stored interstitial config for PANGLE is
        // not a PangleInterstitialConfig.
        val config =
            ConfigProvider.instance.getConfig(
                AdSdk.PANGLE,
                AdFormat.INTERSTITIAL
            ) as PangleInterstitialConfig
        return AdObjectFactory.create(
            PAGInterstitialAd::class.java, adNetworkParams.adView,
            config.details.md
        )
    }

    private fun loadIronSourceInterstitial(): Any? {
        val ironSourceCache = cache
        val adObjectsMap = ironSourceCache.adObjectsMap
        // A cached entry for this slot id returns at once and skips the reflective search.
        val adObject = adObjectsMap?.get(adNetworkParams.mediatorExtraData.slotId)
        if (adObject != null) return adObject

        val mAdapterObject = adNetworkParams.adView ?: return null

        // Walks at most four levels of fields from the adapter object to find one whose class name
        // matches "Pangle", and gives up with null when none is found.
        val search = AdObjectFactory.findWithHierarchySearch(
            rootObj = mAdapterObject,
            targetFieldClassName = "Pangle",
            maxDepth = 4
        ) ?: return null
        val pangleListener = search.obj

        // Reads the slot-id-to-ad map from the found listener; a missing field or a non-Map value
        // ends the lookup with null.
        @Suppress("UNCHECKED_CAST")
        val pairAdObjectsMap = ActivityFinder.getField(
            pangleListener,
            "mSlotIdToInterstitialAd",
            1,
            Map::class.java
        ) as? Map<String, *>
            ?: return null

        @Suppress("UNCHECKED_CAST")
        val searchAsMap = search as? Map<String, Any>
        ironSourceCache.adObjectsMap = searchAsMap
        // A slot id absent from the map falls back to the ad view rather than null.
        return pairAdObjectsMap[adNetworkParams.mediatorExtraData.slotId]
            ?: adNetworkParams.adView
    }

    /**
     * The fallback type is Void, so no fallback ad is ever produced.
     */
    override fun getFallbackAd(): Void? {
        return null
    }

}
