/*
 * Parses a Base64-encoded ad payload into a creative ID, content and media types, and the decoded
 * markup, VAST or JSON that the getters expose. parseAdView decodes the payload and finds the
 * object that declares "contentType". It then either hands the whole payload to AdContentStore or
 * classifies it here and dispatches on dataType. The fields are shared state filled by one parse,
 * and a non-empty creativeId blocks further parses until clear() resets it. The Unity interstitial
 * config is loaded at construction and again on reloadConfig.
 */
package p.haeg.adnetwork

import android.util.Base64
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import org.json.JSONObject

class AdContentParser(
    private val format: AdFormat,
) : AdDataBase<Any>() {

    /**
     * When the store can handle the payload's content type, it takes over that payload, and
     * adType, markup, decodedContent and jsonData are not filled for it.
     */
    private val store = AdContentStore()
    private var creativeId: String? = null
    private var jsonData: JSONObject? = null
    private var decodedContent: String? = null

    private var markup: String? = null

    private var decodedAdContent: String? = null
    private var adType: AdMediaType = AdMediaType.UNKNOWN
    private var dataType: AdDataType = AdDataType.UNKNOWN

    private var contentType: AdContentType = AdContentType.UNKNOWN

    private var unityConfig: UnityInterstitialConfig? = null

    override fun getMediaType(): AdMediaType = adType
    override fun getCreativeId(): String = creativeId.orEmpty()
    /**
     * Only interstitial and rewarded formats map to a JSON format class; every other format yields
     * null.
     */
    override fun getAdFormatClass(): AdFormatClass? = when (format) {
        AdFormat.INTERSTITIAL -> AdFormatClass.INTERSTITIAL_AD_JSON
        AdFormat.REWARDED -> AdFormatClass.REWARDED_AD_JSON
        AdFormat.BANNER, AdFormat.NATIVE,
        AdFormat.REWARDED_INTERSTITIAL, AdFormat.SPLASH_SCREEN -> null
    }

    override fun getLoadedAdapter(): LoadedAdapter? = store.getLoadedAdapter()
    override fun getMarkup(): String? = markup
    override fun getDecodedContent(): String? = decodedContent
    /**
     * Clearing creativeId lets parseAdView run again on the next payload.
     */
    override fun clear() {
        store.reset()
        creativeId = null
        jsonData = null
        decodedContent = null
        markup = null
        decodedAdContent = null
        adType = AdMediaType.UNKNOWN
        dataType = AdDataType.UNKNOWN
        unityConfig = null
    }

    override fun getData(): JSONObject? = jsonData
    override fun getAdDataType(): AdDataType = dataType

    fun getDecodedAdContent(): String? = decodedAdContent

    override fun parseAdView(adView: WeakReference<Any?>) {
        // A non-empty creativeId means a payload was already parsed, so later calls return at
        // once. A missing "creativeId" is stored as "", which leaves parsing open.
        if (creativeId?.isNotEmpty() == true) return

        val adViewPayload = adView.get()
        // Only a String payload is handled, since decodeBase64Json casts it to String.
        if (adViewPayload !is String) return

        try {
            val jsonInput = decodeBase64Json(adView)
            // findNestedObject returns the object that holds the "contentType" key, not that key's
            // value.
            val contentTypeObject = jsonInput.optJSONObject("media")
                ?.findNestedObject("contentType") ?: return

            // The first key of that object names the entry whose object value carries creativeId,
            // contentType, adType and content. The object cannot be empty because it holds
            // "contentType".
            val typeName = contentTypeObject.keys().next()
            val openRtbObject = contentTypeObject.optJSONObject(typeName) ?: return

            creativeId = openRtbObject.optString("creativeId")

            // contentType must be set before canHandle is asked, since the store's choice depends
            // on it.
            parseContentType(openRtbObject)
            if (store.canHandle(contentType)) {
                store.handle(jsonInput, openRtbObject) { findTagAndDecode(it) }
                return
            }
            parseAdType(openRtbObject)
            dispatchContent(openRtbObject)
        } catch (e: Exception) {
            SdkLogger.logException(e)
        }
    }

    /**
     * Runs after the field initializers above, so the loaded config is not overwritten by the null
     * default.
     */
    init {
        loadUnityConfig()
    }

    override fun getAdMarkup(adView: Any?): String? = markup

    override fun reloadConfig() {
        loadUnityConfig()

    }

    private fun loadUnityConfig() {
        unityConfig = AdapterManager.getInstance()
            .getConfig(AdSdk.UNITY, AdFormat.INTERSTITIAL) as UnityInterstitialConfig
    }

    // Returns the first non-blank "ad_html" or "markup" value, URL-decoded when that succeeds.
    fun findTagAndDecode(contentJson: JSONObject): String? {
        // "ad_html" is tried before "markup", and each lookup searches the whole tree depth-first.
        val keysToCheck = listOf("ad_html", "markup")
        return runCatchingLogged {

            var foundKeyValue: String? = null
            for (key in keysToCheck) {
                val value = contentJson.findNestedValue<String>(key)
                if (!value.isNullOrBlank()) {
                    // If decoding fails or gives a blank string, the raw value is kept. Only a
                    // non-blank decoded result is also stored in decodedAdContent; for example,
                    // "a%20b" is returned and stored as "a b".
                    foundKeyValue = runCatchingLogged {
                        URLDecoder.decode(value, "UTF-8")?.takeIf { it.isNotBlank() }
                            ?.also { decodedAdContent = it } ?: value
                    } ?: value
                }
                // A blank or absent value leaves foundKeyValue null, so the loop moves on to the
                // next key.
                if (foundKeyValue != null) {
                    break
                }
            }
            foundKeyValue
        }
    }

    private fun decodeBase64Json(adView: WeakReference<Any?>): JSONObject {
        val base64String = adView.get() as String

        val fullJsonString =
            Base64.decode(base64String, Base64.DEFAULT).toString(StandardCharsets.UTF_8)

        // Text around the JSON is cut off by keeping the span from the first "{" to the last "}",
        // so "ab{"x":1}cd" becomes {"x":1}.
        val jsonString = if (!fullJsonString.startsWith("{")) {
            fullJsonString.substring(
                startIndex = fullJsonString.indexOf("{"),
                endIndex = fullJsonString.lastIndexOf("}") + 1
            )
        } else {
            fullJsonString
        }

        return JSONObject(jsonString)
    }

    private fun prepareVastContent(vastContent: String) {
        // Only VAST_ENCODED content is Base64-decoded first. If that throws, the raw string is
        // kept and still URL-decoded.
        val vast = if (contentType == AdContentType.VAST_ENCODED) {
            runCatching { Base64.decode(vastContent, Base64.DEFAULT).toString(StandardCharsets.UTF_8) }
                .getOrNull() ?: vastContent
        } else {
            vastContent
        }
        decodedContent = urlDecodeSafe(vast) ?: vast
    }

    private fun parseContentType(openRtbObject: JSONObject) =
        runCatchingLogged {
            val type = openRtbObject.optString("contentType", "")
            contentType = AdContentType.values().find { it.value == type } ?: AdContentType.UNKNOWN

            // Store-handled types return here, which leaves dataType at its previous value.
            if (store.canHandle(contentType)) return@runCatchingLogged
            dataType = when (contentType) {
                AdContentType.VAST, AdContentType.VAST_ENCODED -> AdDataType.VAST
                AdContentType.MRAID_HTML, AdContentType.MRAID_HTML_URL,
                AdContentType.MRAID_HTML_VIDEO, AdContentType.MRAID_HTML_ENCODED -> AdDataType.MRAID

                AdContentType.JSON -> AdDataType.JSON
                else -> AdDataType.UNKNOWN
            }
        }

    private fun parseAdType(openRtbObject: JSONObject) =
        runCatchingLogged {
            val typeValue = openRtbObject.optString("adType", "")
            // Any other adType, including a missing one, counts as NORMAL.
            adType = when (typeValue) {
                "VIDEO" -> AdMediaType.VIDEO
                "MRAID" -> AdMediaType.HTML
                else -> AdMediaType.NORMAL
            }
        }

    private fun parseJson(jsonContent: String) {
        try {
            val json = JSONObject(jsonContent)
            // jsonData is set before put, so "landing_page" is added to that same stored object. A
            // parse failure leaves jsonData unchanged.
            jsonData = json
            val nestedStoreUrl = VersionComparator.getLandingPage(json.optString("appStoreId"))
            jsonData?.put("landing_page", nestedStoreUrl)
        } catch (e: Exception) {
            SdkLogger.logException(e)
        }
    }

    private fun parseAdContent(adContent: String) {
        // MRAID content is itself a JSON string whose "ad_html" or "markup" entry is searched.
        // Invalid JSON throws, and dispatchContent logs it.
        markup = findTagAndDecode(JSONObject(adContent))
    }

    private fun dispatchContent(data: JSONObject) {
        // optString gives "" when "content" is missing, which then fails to parse in the JSON and
        // MRAID branches and is logged.
        val content = data.optString("content")

        runCatchingLogged {
            // dataType was set by parseContentType earlier in the same parse, and UNKNOWN
            // dispatches nothing.
            when (dataType) {
                AdDataType.JSON -> parseJson(content)
                AdDataType.VAST -> prepareVastContent(content)
                AdDataType.MRAID -> parseAdContent(content)
                else -> {}
            }
        }
    }

}
