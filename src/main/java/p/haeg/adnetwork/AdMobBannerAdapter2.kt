/*
 * Pulls ad data out of an AdMob banner view, using the banner config fetched from AdapterManager
 * at construction. processAdView first tries a JSON-data extraction. On success it marks the type
 * as JSON, keeps the object and derives a regex value from the view through the config. If no JSON
 * data was found, the type stays MRAID and a single JSON string value is extracted instead.
 * Results stay in fields until reset clears them, and the getters only read those fields.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

class AdMobBannerAdapter2(
    val mediatorSdk: AdSdk
) : AdDataBase<Any>() {
    var bannerConfig: AdMobBannerConfig? = null
    var extractedJsonValue: String? = null
    var jsonData: JSONObject? = null
    val isProcessing = AtomicBoolean(false)
    /**
     * Starts as MRAID and changes to JSON on a successful data extraction; reset restores MRAID,
     * so a later view without JSON data takes the MRAID path.
     */
    var dataType: AdDataType = AdDataType.MRAID
    var regexResult: String = ""

    init {
        loadBannerConfig()
    }

    override fun processAdView(adView: WeakReference<Any>) {
        adView.get() ?: return

        // Extraction runs only while both results are empty; once jsonData or extractedJsonValue
        // is set, later calls return without extracting until reset.
        if (jsonData == null && extractedJsonValue == null) {
            bannerConfig?.getBannerJsonDetails()?.let {
                JsonExtractor.extractJson(
                    AdObjectType.ADMOB_BANNER_JSON_DATA,
                    adView.get(),
                    it.me,
                    it.keys,
                    it.md
                )?.let { data ->
                    dataType = AdDataType.JSON
                    jsonData = data
                    extractFromObject(adView.get())
                }
            }

            if (dataType == AdDataType.MRAID) {
                extractJsonValue(adView.get())
            }
        }
    }

    // Returns the part after the first '=' of the whole regex match
    fun extractByRegex(from: String): String? =
        bannerConfig?.getStringDetails()?.let { stringDetails ->
            Regex(stringDetails.reg)
                .find(from)
                ?.groupValues
                ?.get(0)
                ?.split("=")
                ?.dropLastWhile { it.isEmpty() }
                ?.getOrNull(1)
        }

    fun extractFromObject(objectToSearchIn: Any?) {
        // The first non-empty result is kept until reset; when the regex finds nothing, the empty
        // string is stored, so a later call tries again.
        if (regexResult.isNotEmpty()) return
        bannerConfig
            ?.extractValue(objectToSearchIn, mediatorSdk, AdFormat.BANNER)
            ?.let { value ->
                regexResult = extractByRegex(value) ?: ""
            }
    }

    fun extractJsonValue(data: Any?) {
        // Guards against overlapping extraction; the flag is cleared at the end so the next call
        // can run.
        if (isProcessing.get()) return
        isProcessing.set(true)

        bannerConfig?.getJsonDetails()?.let {
            data ?: return@let
            // Tries ADMOB_BANNER_JSON first and falls back to ADMOB_BANNER_JSON_2 only when that
            // returns null. The config's value key is then read from whichever object was found,
            // and an empty string is stored as null.
            extractedJsonValue = (JsonExtractor.extractJson(
                AdObjectType.ADMOB_BANNER_JSON,
                data,
                it.me,
                it.keys,
                it.getActualMd(
                    mediatorSdk,
                    AdFormat.BANNER
                )
            ) ?: JsonExtractor.extractJson(
                AdObjectType.ADMOB_BANNER_JSON_2,
                data,
                it.me,
                it.keys,
                it.getActualMd(
                    mediatorSdk,
                    AdFormat.BANNER
                )
            ))?.optString(it.value)
                ?.takeIf { it.isNotEmpty() }
        }
        isProcessing.set(false)
    }

    override val regexValue: String
        get() = regexResult

    override fun getAdViewType(): AdJsonType {
        return AdJsonType.NATIVE_BANNER_AD
    }

    override fun getJsonValue(): String? {
        return extractedJsonValue
    }

    override fun reset() {
        extractedJsonValue = null
        isProcessing.set(false)
        jsonData = null
        regexResult = ""
        dataType = AdDataType.MRAID
    }

    override fun getData(): JSONObject? = jsonData

    fun loadBannerConfig() {
        // Replaces the config on each call, so reloadBannerConfig picks up whatever AdapterManager
        // holds at that moment.
        bannerConfig = AdapterManager.getInstance()
            .getConfig(AdSdk.ADMOB, AdFormat.BANNER) as AdMobBannerConfig
    }

    override fun reloadBannerConfig() {
        loadBannerConfig()
    }
}
