/*
 * Extracts AdColony creative ids by pulling a JSON object out of the ad through reflection, using
 * the config's details. It then reads info.metadata.raw_ad_creative_id from that JSON. All other
 * metadata queries return null or UNKNOWN.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class AdColonyMetaDataExtractor(
    val adFormat: AdFormat,
    val config: AdColonyConfig,
    val cidReflectionId: AdObjectType
) : AdDataBase<Any>() {

    var creativeId: String? = null

    override fun getData(): Void? = null

    override fun getNullView(): Void? = null

    override fun getStatus(): AdMediaType = AdMediaType.UNKNOWN

    /**
     * The result is empty until extractCreativeId has found a value.
     */
    override fun getCreativeId() = creativeId ?: ""

    override fun extractCreativeId(objectToSearch: WeakReference<Any>) {
        val details = config.details
        val data = JsonExtractor.extractJson(
            cidReflectionId,
            objectToSearch.get(),
            details.me,
            details.keys,
            details.getActualMd(AdSdk.ADCOLONY, adFormat)
        )

        // If the info or metadata object is missing, creativeId keeps its previous value. With
        // org.json, a missing key in a present metadata object yields an empty string.
        data?.optJSONObject("info")
            ?.optJSONObject("metadata")
            ?.optString("raw_ad_creative_id")
            ?.let {
                creativeId = it
            }
    }

    override fun reset() {}

    override fun release() {}
}
