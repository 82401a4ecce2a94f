/*
 * Pulls creative details out of a loaded Vungle ad so they can be inspected later. loadAdData runs
 * once per instance, with a non-blank creativeId marking it done. It reads the creative id,
 * fetches the internal AdPayload through AdObjectFactory and sorts the creative into video or
 * normal. It then fills data with video or native JSON, or fills html with MRAID markup. The
 * getters only expose what that pass stored, and clear drops the built content and the payload.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import com.vungle.ads.BaseAd
import com.vungle.ads.NativeAd
import com.vungle.ads.internal.AdInternal
import com.vungle.ads.internal.model.AdPayload
import java.lang.ref.WeakReference
import org.json.JSONArray
import org.json.JSONObject

class VungleAdData(val adFormat: AdFormat) : AdDataBase<Any>() {
    private var unitId: String? = null
    /**
     * Empty until loadAdData runs; it doubles as the run-once marker, so a blank creativeId from
     * the SDK lets a later call try again.
     */
    private var creativeId: String = ""
    private var creativeType: CreativeType = CreativeType.UNKNOWN
    private var dataType: AdDataType = AdDataType.UNKNOWN

    private var html: String? = null
    private var data: JSONObject? = null

    /**
     * Set by loadAdData and reused by the builders below; clear resets it to null.
     */
    var payload: AdPayload? = null

    override fun loadAdData(adView: WeakReference<Any>) {
        if (creativeId.isNotBlank()) return
        // Each availability check comes before touching that SDK class, so the cast and reflection
        // below only run when the class can be loaded.
        if (!ClassUtils.isClassAvailable("com.vungle.ads.BaseAd")) return
        if (adView.get() == null) return
        try {
            val vungleAd = adView.get() as? BaseAd
            creativeId = vungleAd?.creativeId.orEmpty()

            if (ClassUtils.isClassAvailable("com.vungle.ads.internal.AdInternal")) {
                // Only reads advertisement from the AdInternal object found under
                // VUNGLE_INTERNAL_AD_OBJECT; if that lookup returns null, payload becomes null and
                // every later step sees no payload.
                payload = AdObjectFactory.getObject<AdInternal>(
                    AdReflectionField.VUNGLE_INTERNAL_AD_OBJECT,
                    com.vungle.ads.internal.AdInternal::class.java,
                    vungleAd,
                    1
                )?.advertisement
            }

            unitId = payload?.adUnit()?.id

            //Determine Creative:
            val videoUrl = payload?.adUnit()?.templateSettings?.normalReplacements?.get("ORIGINAL_VIDEO_URL")
                .takeUnless { it.isNullOrBlank() } ?: payload?.adUnit()?.templateSettings?.normalReplacements?.get("MAIN_STREAM")
            // MAIN_STREAM is used only when ORIGINAL_VIDEO_URL is null or blank. For example, if
            // ORIGINAL_VIDEO_URL is blank and MAIN_STREAM is set, the creative is VIDEO with the
            // MAIN_STREAM value; if neither is set, or there is no payload, it is NORMAL.
            creativeType = if (videoUrl != null && videoUrl.isNotBlank()) CreativeType.VIDEO else CreativeType.NORMAL

            if (creativeType == CreativeType.VIDEO) {
                buildVideoData(payload, videoUrl)
                dataType = AdDataType.JSON
                // Full-screen video stops here with its video JSON. Non-full-screen video goes on,
                // and the branch below overwrites dataType and may replace data.
                if (adFormat.isFullScreenFormat()) {
                    return
                }
            }

            val vungleNative =
                ClassUtils.isClassAvailable("com.vungle.ads.NativeAd") && adView.get() is NativeAd

            // A Vungle NativeAd is handled as native JSON even when adFormat is not NATIVE;
            // everything else is handled as MRAID HTML.
            if (adFormat == AdFormat.NATIVE || vungleNative) {
                dataType = AdDataType.JSON
                buildNativeData(adView.get(), payload)
            } else {
                dataType = AdDataType.MRAID
                buildMraidHtml(payload)
            }
        } catch (e: Exception) {
            SdkLogger.logException(e)
        }
    }

    override fun getDataType(): AdDataType {
        return dataType
    }

    override fun getCreativeType(): CreativeType {
        return creativeType
    }

    override fun getCreativeId(): String {
        return creativeId
    }

    /**
     * BANNER maps to NATIVE_AD only when dataType ended as JSON, which means loadAdData took the
     * native branch.
     */
    override fun getTemplateType(): AdJsonType? {
        return when (adFormat) {
            AdFormat.NATIVE -> AdJsonType.NATIVE_AD
            AdFormat.BANNER -> if (dataType == AdDataType.JSON) AdJsonType.NATIVE_AD else null
            AdFormat.INTERSTITIAL -> AdJsonType.INTERSTITIAL_AD_JSON
            AdFormat.REWARDED -> AdJsonType.REWARDED_AD_JSON
            else -> null
        }
    }

    override fun getUnitId(): String? {
        return unitId
    }

    override fun getHtml(): String? {
        return html
    }

    override fun getData(): JSONObject? {
        return data
    }

    /**
     * creativeId, creativeType, dataType and unitId survive, so a later loadAdData call returns at
     * its first guard and does not rebuild html or data.
     */
    override fun clear() {
        html = null
        data = null
        payload = null
    }

    fun isVideo(): Boolean {
        return creativeType == CreativeType.VIDEO
    }

    override fun release() {}

    /**
     * The landing page is CTA_BUTTON_URL unless it is missing or blank, then deeplinkUrl. If both
     * are null or blank, it is the store URL that FallbackAppStore derives from APP_STORE_ID.
     */
    fun buildVideoData(payload: AdPayload?, videoUrl: String?) {
        payload ?: return

        val advUnit = payload.adUnit() ?: return
        val deepLink = advUnit.templateSettings?.normalReplacements?.get(
            "CTA_BUTTON_URL"
        )?.ifBlank { advUnit.deeplinkUrl } ?: advUnit.deeplinkUrl

        val appStoreId =
            advUnit.templateSettings?.normalReplacements?.get("APP_STORE_ID")
        val landingUrl = deepLink.takeIf { !it.isNullOrBlank() } ?: FallbackAppStore.getStoreUrl(appStoreId)

        val cachableReplacements = advUnit.templateSettings?.cacheableReplacements
        // APP_ICON is preferred; EC_IMAGE is used only when APP_ICON or its url is null.
        val appIcon =
            cachableReplacements?.get("APP_ICON")?.url ?: cachableReplacements?.get("EC_IMAGE")?.url

        val arrayOfUrls = JSONArray()
        // All tracking URL lists in tpat are merged into one flat array, and their event keys are
        // dropped.
        advUnit.tpat?.values?.also { list ->
            list.flatten().forEach { url ->
                arrayOfUrls.put(url)
            }
        }

        val desc =
            advUnit.templateSettings?.normalReplacements?.get("APP_LONG_DESCRIPTION")

        // org.json's put with a null value leaves the key out, so missing fields are absent rather
        // than null.
        data = JSONObject().apply {
            put("landingPage", landingUrl)
            put("videoUrl", videoUrl)
            put("iconUrl", appIcon)
            put("description", desc)
            put("trackers", arrayOfUrls)
        }
    }

    fun buildMraidHtml(payload: AdPayload?) {
        payload ?: return

        val mraidArgs: Map<String, Any?> =
            payload.getMRAIDArgsInMap()
        // The flag must be exactly the string "true"; a null or differently cased value selects
        // ADM_HTML. A blank ADM_HTML leaves html unchanged.
        val compressed =
            (mraidArgs["EC_HTML_COMPRESS"] as String?).equals("true")
        if (compressed) {
            html = ClassUtils.decompressHtml(mraidArgs["EC_HTML"] as String?)
        } else {
            val adHtml = mraidArgs["ADM_HTML"] as String?
            if (!adHtml.isNullOrBlank()) {
                html = ClassUtils.decodeHtml(adHtml)
            }
        }
    }

    /**
     * The data parameter is the ad view and shadows the field, hence this.data. JSON is built only
     * for a NativeAd, and image_link is added only when an icon URL exists. The landing page
     * follows the video rule but has no store fallback.
     */
    fun buildNativeData(data: Any?, payload: AdPayload?) {
        val advUnit = payload?.adUnit()
        val appIcon = advUnit?.templateSettings?.cacheableReplacements?.get("APP_ICON")?.url

        if (data is NativeAd) {
            this.data = JSONObject().apply {
                put("landingPage", advUnit?.templateSettings?.normalReplacements?.get("CTA_BUTTON_URL")?.ifBlank { advUnit?.deeplinkUrl } ?: advUnit?.deeplinkUrl)
                put("description", data.adBodyText)
                put("title", data.adTitle)
                appIcon?.let { url -> put("image_link", url) }
            }
        }
    }
}
