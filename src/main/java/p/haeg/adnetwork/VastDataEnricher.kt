/*
 * Enriches VAST content by unwrapping a CDATA section in its ge_vast_content field and then
 * collecting VAST URLs from the content.
 */
package p.haeg.adnetwork

import dispatch.ActionDispatcher
import dispatch.CoroutineDispatchers
import org.json.JSONObject

class VastDataEnricher(coroutineDispatcher: ActionDispatcher = CoroutineDispatchers.background)
    : EnricherBase(coroutineDispatcher), DataEnricher {

    override fun enrich(params: RequestParams, dataEnricherCallback: DataEnricherCallback) {
        runEnrichment(
            params,
            dataEnricherCallback,
            arrayOf(
                EnrichedDataType.CONTENT to {
                    // The return value is dropped. unwrapCdata has an effect only through put on
                    // the JSONObject it receives, and it runs before the URLs are read.
                    unwrapCdata(params.content())
                    VastContentUtils.vastUrls(params.content())
                }
            ))
    }

    fun unwrapCdata(json: JSONObject?) : JSONObject? {
        json?.let {
            // A missing key yields an empty string, which fails the end check below, so json is
            // returned unchanged.
            val vastContent = json.optString("ge_vast_content", "")

            if (!vastContent.endsWith("</tns:Ad>")) {
                return json
            }

            val cDataStart = vastContent.indexOf("<![CDATA[", 0)
            if (cDataStart < 0) {
                return json
            }

            val cDataEnd = vastContent.indexOf("]]>", 0)

            // For example, "<tns:Ad><![CDATA[x]]></tns:Ad>" keeps "x", the text from after the
            // opener up to the first ]]>. That text is then unescaped and stored back under the
            // same key.
            val adContent = CommonUtils.substring(vastContent, cDataStart + "<![CDATA[".length, cDataEnd)
            val unescapedAdContent = EscapeUtils.unescape(adContent)

            return json.put("ge_vast_content", unescapedAdContent)
        }

        return null
    }
}
