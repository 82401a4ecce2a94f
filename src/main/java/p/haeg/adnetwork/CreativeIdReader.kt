/*
 * Reads a creative id from an ad object by pulling a JSON tree out of it with JsonExtractor, using
 * lookup details from the injected config. loadData does the work and stores the id in creativeId.
 * getCreativeId, getData and getAdType only report the stored fields, and clearData resets only
 * adData.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class CreativeIdReader(
    val reflectionId: AdObjectType,
    private val config: CreativeIdConfig
) : AdDataBase<Any>() {

    private var adData: String? = null
    private var isVideo = false
    private var creativeId: String = ""

    override fun getData() = adData

    override fun getFallback(): Void? = null

    override fun getAdType() = if (isVideo) AdMediaType.VIDEO else AdMediaType.NORMAL

    override fun getCreativeId() = creativeId

    override fun clearData() {
        adData = null
    }

    override fun loadData(adView: WeakReference<Any>) {
        adView.get()?.let {
            // Nothing happens if the weak reference was cleared. Extraction repeats while no id
            // has been found or adData is null. JSON that lacks info.metadata leaves creativeId
            // unchanged.
            if (creativeId.isBlank() || adData == null) {
                val details = config.jsonConfig()
                JsonExtractor.extract(
                    reflectionId,
                    it,
                    details.getMe(),
                    details.keys,
                    details.getActualMd(AdSdk.ADCOLONY, AdFormat.REWARDED)
                )?.let { json ->
                    json.optJSONObject("info")?.optJSONObject("metadata")?.let { metadata ->
                        creativeId = metadata.optString("raw_ad_creative_id", "")
                    }
                }
            }
        }
    }

    override fun release() {
        // no-op
    }
}
