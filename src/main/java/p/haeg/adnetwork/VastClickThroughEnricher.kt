/*
 * Enriches an ad JSON by copying the native link URL into the first video asset's VAST XML as a
 * ClickThrough element, run as a CONTENT enrichment through the base runner. The JSON is edited in
 * place and returned, and any missing piece leaves it unchanged.
 */
package p.haeg.adnetwork

import android.text.TextUtils
import en.d1_2
import en.h0_2
import org.json.JSONException
import org.json.JSONObject

class VastClickThroughEnricher(coroutineDispatcher: h0_2 = d1_2.a) : EnricherBase(coroutineDispatcher), DataEnricher {

    override fun enrich(
        params: RequestParams,
        dataEnricherCallback: DataEnricherCallback
    ) {
        val enrichers = arrayOf(
            EnrichmentType.CONTENT to { injectClickThrough(params.getAdJson()) }
        )

        runEnrichers(params, dataEnricherCallback, enrichers)
    }

    /**
     * The URL comes from ah_meta_data.native.link.url and the VAST from the first asset's
     * video.vasttag. Null input returns null, and every other early exit returns the input
     * untouched.
     */
    fun injectClickThrough(jsonData: JSONObject?): JSONObject? {
        if (jsonData == null) return null
        try {
            val metaData = jsonData.optJSONObject(AH_META_DATA) ?: return jsonData
            val nativeData = metaData.optJSONObject(NATIVE) ?: return jsonData
            val linkObj = nativeData.optJSONObject(LINK) ?: return jsonData
            if (!linkObj.has(URL)) return jsonData

            val clickThroughUrl = linkObj.getString(URL)
            if (TextUtils.isEmpty(clickThroughUrl)) return jsonData

            val assetsArray = nativeData.optJSONArray(ASSETS) ?: return jsonData
            var vastObj: JSONObject? = null
            // Only the first asset with a video key is used; later video assets are never edited.
            loop@ for (i in 0 until assetsArray.length()) {
                val assetObj = assetsArray.getJSONObject(i)
                if (assetObj.has(VIDEO)) {
                    vastObj = assetObj.getJSONObject(VIDEO)
                    break@loop
                }
            }
            if (vastObj == null || !vastObj.has(VAST_TAG)) return jsonData

            var vastTag = vastObj.getString(VAST_TAG)

            // This is a plain substring check, so a ClickThrough anywhere in the tag blocks the
            // edit and repeated runs never add a second one.
            if (vastTag.contains("<ClickThrough")) {
                // Click through already added
                return jsonData
            }
            val clickThrough = """<ClickThrough><![CDATA[$clickThroughUrl]]></ClickThrough>"""

            val contentBuilder = StringBuilder()
            // Insertion is tried in this order: before an existing </VideoClicks>, then a new
            // VideoClicks block before <MediaFiles, then before </Linear>. For example,
            // "<Linear><MediaFiles>" becomes
            // "<Linear><VideoClicks><ClickThrough>…</ClickThrough></VideoClicks><MediaFiles>".
            if (vastTag.contains("</VideoClicks>")) {
                val temp = vastTag.split("</VideoClicks>", limit = 2)
                if (temp.size < 2) return jsonData
                contentBuilder.append(temp[0]).append(clickThrough).append("</VideoClicks>")
                    .append(temp[1])
            } else {
                val videoClick = """<VideoClicks>$clickThrough</VideoClicks>"""

                if (vastTag.contains("<MediaFiles")) {
                    val temp = vastTag.split("<MediaFiles", limit = 2)
                    if (temp.size < 2) return jsonData
                    contentBuilder.append(temp[0]).append(videoClick).append("<MediaFiles")
                        .append(temp[1])
                } else {
                    // If </Linear> is absent, split yields a single part and the size check
                    // returns the JSON unchanged.
                    val temp = vastTag.split("</Linear>", limit = 2)
                    if (temp.size < 2) return jsonData
                    contentBuilder.append(temp[0]).append(videoClick).append("</Linear>")
                        .append(temp[1])
                }
            }
            vastObj.put(VAST_TAG, contentBuilder.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jsonData
    }

    companion object {
        private const val AH_META_DATA = "ah_meta_data"
        private const val NATIVE = "native"
        private const val LINK = "link"
        private const val URL = "url"
        private const val ASSETS = "assets"
        private const val VIDEO = "video"
        private const val VAST_TAG = "vasttag"
    }
}
