/*
 * Reads the "native" section of an ad network config. After the base parse, it maps the nested
 * j_data and l_page objects into reference detail models and falls back to empty defaults when
 * either is missing. Both fields are lateinit, so the getters need parseAdConfig or the setters to
 * run first.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails
import org.json.JSONObject

class NativeAdConfig(adConfig: JSONObject?) : AdConfigBase(adConfig, "native") {
    private lateinit var jsonData: RefJsonConfigAdNetworksDetails
    private lateinit var landingPage: RefStringConfigAdNetworksDetails
    /**
     * The base parse runs before the two nested objects are read from configJson.
     */
    override fun parseAdConfig() {
        super.parseAdConfig()
        parseJsonData()
        parseLandingPage()
    }

    /**
     * Both getters throw if called before parseAdConfig or the matching setter.
     */
    fun getJsonData() = jsonData
    fun getLandingPage() = landingPage
    /**
     * optJSONObject returns null when j_data is missing or is not an object, so the field is still
     * assigned a default instance.
     */
    private fun parseJsonData() {
        // j_data is a nested JSON object, re-serialized for the mapper
        setJsonData(
            configJson?.optJSONObject("j_data")?.let { jsonMapper.fromJson(it.toString(), RefJsonConfigAdNetworksDetails::class.java) } ?: RefJsonConfigAdNetworksDetails()
        )
    }

    /**
     * A missing or non-object l_page also yields a default instance, so landingPage is always set
     * after parsing.
     */
    private fun parseLandingPage() {
        // l_page is a nested JSON object, re-serialized for the mapper
        setLandingPage(
            configJson?.optJSONObject("l_page")?.let { jsonMapper.fromJson(it.toString(), RefStringConfigAdNetworksDetails::class.java) } ?: RefStringConfigAdNetworksDetails()
        )
    }
    /**
     * The public setters let callers replace parsed values directly.
     */
    fun setJsonData(jsonData: RefJsonConfigAdNetworksDetails) {
        this.jsonData = jsonData
    }

    fun setLandingPage(landingPage: RefStringConfigAdNetworksDetails) {
        this.landingPage = landingPage
    }
}
