/*
 * Turns the JSON description of a loaded ad into a creative id, an ad id, a creative type, a data
 * type, and either a markup string or a summary JSON object. parseAdUnit reads the ad object's
 * string form as JSON, runs its "adunit" field through ClassUtils.decompress, and passes the
 * "ad_markup" of the first entry in "ads" to parseMarkup. parseMarkup then takes one of three
 * branches: native templates go to parseNativeData, markup with a video URL goes to
 * parseVideoData, and all other markup goes to parseVmUrl. For banners, adType depends on the
 * dataType that this branch sets.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference
import org.json.JSONArray
import org.json.JSONObject

class AdMarkupData(val adFormat: AdFormat) : AdDataBase<Any>() {

    override var markup: String? = null
    override var data: JSONObject? = null
    override var adId : String? = null
    override var creativeId: String = ""
    override var creativeType = AdMediaType.UNKNOWN
    private var adViewString: String? = null
    override var dataType = AdDataType.UNKNOWN

    override fun parseAdUnit(adView: WeakReference<Any>) {
        // The string is stored before the creativeId check, so it is refreshed on every call, even
        // when parsing is skipped.
        adViewString = adView.get().toString()
        // Parsing runs only while creativeId is blank, so once a parse yields a creative id, later
        // calls leave every field as it is.
        if (creativeId.isBlank()) {
            // Malformed JSON or a failing decompress is swallowed; fields that parseMarkup had
            // already set before the failure keep their new values.
            try {
                adViewString?.let {
                    val adUnit = JSONObject(it).optString("adunit")
                    val adUnitString = ClassUtils.decompress(adUnit)
                    if (!adUnitString.isNullOrBlank()) {
                        val adUnitData = JSONObject(adUnitString)
                        val ads = adUnitData.optJSONArray("ads")
                        if (ads != null && ads.length() != 0) {
                            // Only the first ad is used; if it is not a JSON object, the method
                            // returns without touching any field.
                            val data = ads.optJSONObject(0) ?: return
                            val adMarkup = data.optJSONObject("ad_markup")
                            if (adMarkup != null) {
                                parseMarkup(adMarkup)
                            }
                        }
                    }
                }
            } catch (_: Exception) {
            }
        }
    }

    fun parseMarkup(adMarkup: JSONObject) {
        // Missing keys give empty strings, so adId becomes "" rather than staying null once a
        // markup is parsed.
        creativeId = adMarkup.optString("creative_id", "")
        adId = adMarkup.optString("id", "")
        // The exact value "native" is checked before any video lookup, so a native markup that
        // also carries a videoUrl is still treated as native.
        val isNative: Boolean = adMarkup.optString("template_type", "") == "native"
        if (isNative) {
            creativeType = AdMediaType.NORMAL
            dataType = AdDataType.JSON
            parseNativeData(adMarkup)
        } else {
            // Falls back to a nested "ORIGINAL_VIDEO_URL" value when "videoUrl" is blank
            val videoUrl =
                adMarkup.optString("videoUrl").ifBlank { SafeCall.findValue(adMarkup, "ORIGINAL_VIDEO_URL") as String? }

            // For example, a blank "videoUrl" and no nested ORIGINAL_VIDEO_URL give null, so
            // isVideo is false and the MRAID branch runs.
            val isVideo = !videoUrl.isNullOrBlank()
            if (isVideo) {
                creativeType = AdMediaType.VIDEO
                parseVideoData(adMarkup, videoUrl)
                dataType = AdDataType.JSON
            } else {
                creativeType = AdMediaType.NORMAL
                // MRAID is set even when parseVmUrl finds nothing, and in that case markup keeps
                // its previous value.
                dataType = AdDataType.MRAID
                parseVmUrl(adMarkup)
            }
        }
    }

    override val adType: AdFormatClass?
        get() {
            // A banner maps to NATIVE_AD only after a native or video parse (dataType JSON); an
            // MRAID or unparsed banner and any other format give null.
            return when (adFormat) {
                AdFormat.NATIVE -> {
                    AdFormatClass.NATIVE_AD
                }

                AdFormat.INTERSTITIAL -> {
                    AdFormatClass.INTERSTITIAL_AD_JSON
                }

                AdFormat.REWARDED -> {
                    AdFormatClass.REWARDED_AD_JSON
                }

                AdFormat.BANNER -> {
                    if (dataType == AdDataType.JSON)
                        AdFormatClass.NATIVE_AD
                    else
                        null
                }

                else -> null
            }
        }

    override fun release() {

    }

    /**
     * creativeId, adId, creativeType and dataType survive clear, so parseAdUnit still skips
     * parsing while creativeId is non-blank.
     */
    override fun clear() {
        markup = null
        data = null
        adViewString = null
    }

    private fun parseVmUrl(adMarkup: JSONObject) {
        val vmUrl = adMarkup.optString("vm_url", "")
        // A non-blank vm_url wins and is stored as markup as it is, without decoding.
        if (vmUrl.isNotBlank()) {
            markup = vmUrl
            return
        }
        // "adm" is preferred; "adMarkup" is read only when "adm" is missing or empty.
        val adMarkupData = adMarkup.optString("adm").ifEmpty { adMarkup.optString("adMarkup") }
        if (!adMarkupData.isNullOrBlank()) {
            // The isCompressed flag chooses decompress over decode; the result, which may be null,
            // replaces markup.
            val adUnitString =
                if (adMarkup.optBoolean("isCompressed", false)) ClassUtils.decompress(adMarkupData)
                else ClassUtils.decode(adMarkupData)
            markup = adUnitString
        }
    }

    private fun parseVideoData(
        adMarkup: JSONObject,
        videoUrl: String,
    ) {
        // If neither key is found, landingPage is null, and org.json's put with a null value
        // removes the key, so data then has no "landingPage" entry.
        val landingPage = (SafeCall.findValue(adMarkup, "landingPage") as String?
            ?: SafeCall.findValue(
                adMarkup,
                "CTA_BUTTON_URL"
            ) as String?)

        val iconUrl = (adMarkup.optString("iconUrl").ifEmpty { adMarkup.optString("icon") })

        val trackers = JSONArray()
        val trackingUrls = adMarkup.optJSONArray("trackingUrls")
        if (trackingUrls != null) {
            for (i in 0 until trackingUrls.length()) {
                trackers.put(trackingUrls.optString(i))
            }
        }

        val description = adMarkup.optString("description")
        data = JSONObject().apply {
            put("landingPage", landingPage)
            put("videoUrl", videoUrl)
            put("iconUrl", iconUrl)
            put("description", description)
            put("trackers", trackers)
        }
    }

    /**
     * All fields default to "", so data always has landingPage, description and title; image_link
     * is added only when an image was found.
     */
    private fun parseNativeData(adMarkup: JSONObject) {
        var title = ""
        var description = ""
        var landingPage = ""
        var imageLink = ""

        val templateSettings = adMarkup.optJSONObject("template_settings")
        if (templateSettings != null) {
            val normalReplacements = templateSettings.optJSONObject("normal_replacements")
            if (normalReplacements != null) {
                title = normalReplacements.optString("APP_NAME", "")
                description = normalReplacements.optString("APP_DESCRIPTION", "")
                landingPage = normalReplacements.optString("CTA_BUTTON_URL", "")
            }

            val cacheableReplacements = templateSettings.optJSONObject("cacheable_replacements")
            if (cacheableReplacements != null) {
                val appIcon = cacheableReplacements.optJSONObject("APP_ICON")
                imageLink = appIcon?.optString("url", "") ?: ""
                // The MAIN_IMAGE url is used only when APP_ICON is missing or its url is blank.
                if (imageLink.isBlank()) {
                    val mainImage = cacheableReplacements.optJSONObject("MAIN_IMAGE")
                    if (mainImage != null) {
                        imageLink = mainImage.optString("url", "")
                    }
                }
            }
        }

        if (imageLink.isBlank()) {
            // vm_url is the last image fallback, for example when template_settings is absent.
            imageLink = adMarkup.optString("vm_url", "")
        }

        // Landing page fallbacks run in order: CTA_BUTTON_URL, then the first tpat clickUrl, then
        // the first "download.ctaClick", which is read as one literal key.
        if (landingPage.isBlank()) {
            val tpat = adMarkup.optJSONObject("tpat")
            if (tpat != null) {
                val clickUrl = tpat.optJSONArray("clickUrl")
                if (clickUrl != null && clickUrl.length() > 0) {
                    landingPage = clickUrl.optString(0, "")
                }
                if (landingPage.isBlank()) {
                    val ctaClick = tpat.optJSONArray("download.ctaClick")
                    if (ctaClick != null && ctaClick.length() > 0) {
                        landingPage = ctaClick.optString(0, "")
                    }
                }
            }
        }

        data = JSONObject().apply {
            put("landingPage", landingPage)
            put("description", description)
            put("title", title)
            if (imageLink.isNotBlank()) {
                put("image_link", imageLink)
            }
        }
    }
}
