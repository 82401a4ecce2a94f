/*
 * Decides whether a mediated ad came from Prebid, and if so returns a Prebid bidder factory for
 * the ad's format. resolve first requires Prebid data for these params and Prebid enabled for the
 * format. It then reads a cache map out of the Prebid data by reflection and builds
 * "Prebid_"-prefixed ids from the cache keys. Those ids are matched against the ad's metadata text
 * or, for native ads, an http URL found in the ad object. The reflection metadata comes from
 * config, which is loaded once at construction from the mediator's adapter.
 */
package p.haeg.adnetwork

import android.util.ArrayMap
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class PrebidCacheKeyBidder(private val adNetworkParams: AdNetworkParams) : AdNetworkBidder {

    /**
     * Stays null when the mediator's adapter is not a ConfigProvider, and then every reflection
     * lookup here gets null metadata.
     */
    private var config: PlayerState? = null

    init {
        loadConfig()
    }

    /**
     * Order matters: the first key that yields a non-empty map chooses the cache map, and
     * prebidIdMap and findCacheId both keep this order.
     */
    private val cacheIdKeys = listOf(
        "hb_cache_id_local",
        "hb_cache_id",
        "hb_uuid",
    )

    override fun resolve(metaDataExtractor: AdDataBase<*>?): BidderFactory? {
        if (!hasCacheData() || isPrebidDisabled())
            return null

        val cacheMap = loadCacheMap()
        // LinkedHashMap keeps cacheIdKeys order. For example, a cache map holding hb_cache_id =
        // "abc" gives {"hb_cache_id" -> "Prebid_abc"}.
        val prebidIdMap = LinkedHashMap<String, String>()
        cacheIdKeys.forEach { key ->
            ((cacheMap[key] as? String)?.let { "Prebid_$it" } ?: "")
                .takeIf { it.isNotBlank() }
                ?.let { prebidIdMap[key] = it }
        }

        // Uses the string form of getData, falling back to raw data. For native ads this value is
        // then replaced by a URL taken from the ad object.
        var adNetworkData = metaDataExtractor?.getData() as? String ?: metaDataExtractor?.getRawData()
        if (adNetworkParams.mediatorExtraData.adFormat == AdFormat.NATIVE) {
            adNetworkData = findCacheId(prebidIdMap)
        }

        // Both conditions must hold: the text contains "prebid" in any case, and it contains one
        // of the prefixed ids. For example, "...Prebid_abc..." matches "Prebid_abc". With no
        // match, or no data, the result is null.
        return adNetworkData?.takeIf { it.contains("prebid", ignoreCase = true) }?.let { cacheId ->
            prebidIdMap.values.firstOrNull { cacheValue ->
                cacheId.contains(cacheValue)
            }
        }?.let { createAdResult() }
    }

    /**
     * Falls back to an empty ArrayMap when Prebid data is missing or no key finds a map, so
     * resolve then builds no ids.
     */
    private fun loadCacheMap() = PrebidDataExtractor.extract(adNetworkParams)?.let { prebidData ->
        cacheIdKeys.firstNotNullOfOrNull { key ->
            fetchCacheMap(prebidData, key)?.takeIf { it.isNotEmpty() }
        }
    } ?: ArrayMap<Any, Any>()


    private fun hasCacheData() = PrebidDataExtractor.extract(adNetworkParams) != null
    private fun isPrebidDisabled() = !AdapterManager.getInstance().isEnabled(
        AdSdk.PREBID,
        adNetworkParams.mediatorExtraData.adFormat
    )

    private fun loadConfig() {
        val provider = AdapterManager.getInstance()
            .findAdNetwork(adNetworkParams.mediatorExtraData.mediatorSdk, adNetworkParams.mediatorExtraData.adFormat)

        config = (provider as? ConfigProvider)?.config()
    }

    /**
     * Keys that produced an id are probed first, then the remaining keys, and the first non-blank
     * http URL wins.
     */
    private fun findCacheId(prebidIdMap: Map<String, String>): String? {
        prebidIdMap.keys.forEach { key ->
            findVastUrl(key)?.takeIf { it.isNotBlank() }?.let { vastUrl ->
                return vastUrl
            }
        }

        return cacheIdKeys.filterNot { prebidIdMap.containsKey(it) }.firstNotNullOfOrNull { key ->
            findVastUrl(key)?.takeIf { it.isNotBlank() }
        }
    }


    /**
     * The value found under the key is discarded and its parent container is returned when it is
     * an ArrayMap. Reflection exceptions are logged and treated as no map.
     */
    private fun fetchCacheMap(prebidData: Any, key: String) = try {
            ReflectionValueFinder.findValue(
                AdObjectType.UNCACHEABLE,
                prebidData,
                key,
                config?.cacheMapData?.md,
            )?.parent as? ArrayMap<*, *>
        } catch (e: Exception) {
            SdkLogger.logException(e)
            null
        }

    /**
     * Formats not listed return null, so resolve reports no bidder.
     */
    private fun createAdResult(): BidderFactory? {
        return when (adNetworkParams.mediatorExtraData.adFormat) {
            AdFormat.BANNER -> PrebidBannerBidderFactory("")
            AdFormat.INTERSTITIAL -> PrebidInterstitialBidderFactory("")
            AdFormat.REWARDED -> PrebidRewardedBidderFactory("")
            AdFormat.NATIVE -> PrebidNativeBidderFactory(PrebidNativeDataExtractor(), "")
            else -> null
        }
    }

    /**
     * Takes the first string value under key in the ad object that starts with "http".
     */
    private fun findVastUrl(key: String): String? {
        return ReflectionValueFinder.getStringOrEmpty(
            AdObjectType.GAM_PREBID_NATIVE_STRING,
            adNetworkParams.ad,
            key,
            null,
            config?.adData?.md
        ).firstOrNull {
            (it.`object` as String).startsWith("http")
        }?.`object` as String?
    }
}
