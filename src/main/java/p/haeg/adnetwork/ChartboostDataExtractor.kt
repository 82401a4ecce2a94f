/*
 * Pulls a Chartboost ad's creative id and markup out of an ad view. loadData finds the Ad object
 * inside the view and reads a configured field whose string yields the crid, using an alternate
 * JSON path as a fallback. It then reads a second field holding a map whose decoded adm becomes
 * the markup. It works only while creativeId is blank and quits early when the Ad class is absent.
 */
package p.haeg.adnetwork

import com.chartboost.sdk.ads.Ad
import java.lang.ref.WeakReference
import org.json.JSONException
import org.json.JSONObject

class ChartboostDataExtractor(private val config: ChartboostConfig) : MetaDataExtractor<Any> {
    private var markup: String? = null
    private var creativeId = ""

    fun getCreativeId(): String = creativeId
    override fun getData() = markup

    override fun loadData(adView: WeakReference<Any>) {
        if (creativeId.isBlank()) {
            if (!ClassUtils.classExists("com.chartboost.sdk.ads.Ad")) return

            val reflectionId = AdObjectType.CHARTBOOST_BANNER_DATA_OBJ
            val adObject = ObjectSearch.find<Ad>(
                reflectionId,
                Ad::class.java,
                adView.get(),
                config.adObjectConfig.md
            ) ?: return

            val cidRawConfig = config.cidConfig

            FieldReader.read(
                AdObjectType.CHARTBOOST_BANNER_DATA,
                adObject,
                cidRawConfig.key,
                cidRawConfig.md
            )?.let {
                // markup gets the raw string only when that string was not valid JSON.
                markup = parseCreativeId(it.result())

                if (creativeId.isBlank()) creativeId = fetchCrid(adObject) ?: ""

                // When the config names no parent field, the field name falls back to post_video.
                parseAdMarkup(
                    FieldReader.read(
                        AdObjectType.CHARTBOOST_BANNER_DATA_PARENT,
                        adObject,
                        cidRawConfig.rawCidRawData ?: "post_video",
                        cidRawConfig.md
                    )
                )
            }
        }
    }


    private fun parseCreativeId(data: Any?): String? {
        val serializedData = data as? String ?: return null
        return try {
            // On valid JSON the crid is stored and null is returned, so this string never becomes
            // markup.
            JSONObject(serializedData).optString("crid").let { creativeId = it }
            null
        } catch (e: JSONException) {
            // Not plain JSON: take the first match of the configured pattern and read the crid from it
            val regex = config.cidConfig.reg.toRegex()
            regex.findAll(serializedData)
                .firstOrNull()
                ?.groups?.firstOrNull()?.value
                ?.let { cridString ->
                    try {
                        // The whole first match is wrapped in braces, so a fragment such as
                        // "crid":"abc" parses as an object.
                        val cridJson = ("{" + cridString + "}")
                        JSONObject(cridJson).optString("crid").let { creativeId = it }
                    } catch (e: JSONException) {
                        ExceptionLogger.log(e)
                    }
                }
            serializedData
        }
    }



    private fun fetchCrid(ad: Ad): String? =
        try {
            var key: String? = null
            config.altCidConfig?.let { cridRawConfig ->
                JsonExtractor.extract(
                    AdObjectType.CHARTBOOST_BANNER_CRID,
                    ad,
                    cridRawConfig.me,
                    cridRawConfig.keys,
                    cridRawConfig.md
                )?.apply {
                    // key stays null when there is no alternate config or extraction yields
                    // nothing.
                    key = optString(cridRawConfig.value)
                }
            }
            key
        } catch (e: Exception) {
            ExceptionLogger.log(e)
            null
        }

    private fun parseAdMarkup(adData: FieldResult<String>?) {
        val adDetails = adData?.rawObject() as? Map<*, *> ?: return
        try {
            // A missing or non-string adm throws. The catch below logs it, and markup keeps its
            // earlier value.
            val adm = adDetails["{% adm %}"] as String
            adDetails["{% encoding %}"]?.let { encoding ->
                markup = MarkupDecoder.decode(encoding as? String, adm)
            } ?: run {
                markup = MarkupDecoder.decode("", adm)
            }
        } catch (e: Exception) {
            ExceptionLogger.log(e)
        }
    }
}
