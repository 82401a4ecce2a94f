/*
 * Adapts a Pangle native ad to the shared native-adapter base. extractMetaData turns the "tag_id"
 * media extra into request parameters, and setupNativeAd assigns the extractor and a
 * PangleAdAdapter that carries the same tag id.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdData
import org.json.JSONObject

class PangleNativeAdapter(mediationParams: MediationParams) : NativeAdapterBase<PAGNativeAd>(mediationParams) {

    override fun extractMetaData(nativeAd: PAGNativeAd, extractedData: JSONObject?): RequestParams {
        // A null map, a missing key or a non-string value all give a null tag id, not an
        // exception.
        val tagId: String? =
            nativeAd.mediaExtraInfo?.get("tag_id") as? String
        return RequestParams(tagId, getEmptyList())
    }

    override fun getPlaceholder(): Nothing? {
        return null
    }

    override fun setupNativeAd(nativeAd: PAGNativeAd) {
        // Only video media maps to NATIVE_VAST; every other media type is handled as a plain
        // native ad.
        val adJsonType =
            if (nativeAd.nativeAdData.mediaType == PAGNativeAdData.PAGNativeMediaType.PAGNativeMediaTypeVideo) AdJsonType.NATIVE_VAST else AdJsonType.NATIVE_AD
        extractor = PangleNativeAdExtractor()

        val extraData = MediatorExtraData(
            AdSdk.PANGLE, nativeAd, AdFormat.NATIVE, nativeAd.mediaExtraInfo?.get("tag_id") as? String
        )
        val holder = PangleNativeAdHolder(nativeAd)
        adapter =
            PangleAdAdapter(extraData, adJsonType, AdFormat.NATIVE, holder, null, eventBus)
    }
}
