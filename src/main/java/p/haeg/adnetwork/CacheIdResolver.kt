/*
 * Reads the hb_cache_id value from the ad object once, at construction, and passes it to
 * processAdView each time an ad view is attached.
 */
package p.haeg.adnetwork

import android.util.ArrayMap
import java.lang.ref.WeakReference

internal class CacheIdResolver(
    adNetworkParams: AdNetworkParams,
    private val uuidReflectionId: AdObjectType
) : AdViewBase(adNetworkParams) {

    private var cacheId: String? = null

    init {
        try {
            loadCacheId()
        } catch (e: Exception) {
            SdkLogger.logException(e)
        }
    }

    override fun onAdViewAttached(adNetworkView: WeakReference<Any?>) {
        try {
            processAdView(adNetworkView, cacheId.orEmpty())
        } catch (e: Exception) {
            SdkLogger.logException(e)
        }
    }

    private fun loadCacheId() {
        // A null ad object, no search result, or a result that is not an ArrayMap holding a String
        // under hb_cache_id each leave cacheId null, which onAdViewAttached turns into an empty
        // string.
        cacheId = adNetworkParams.adObject?.let {
            ObjectSearch.search(
                uuidReflectionId,
                it,
                "hb_cache_id",
                md = playerState?.cacheIdDetails?.md
            )?.result?.let { found ->
                val methods: ArrayMap<*, *>? = found as? ArrayMap<*, *>
                methods?.get("hb_cache_id") as? String
            }
        }
    }
}
