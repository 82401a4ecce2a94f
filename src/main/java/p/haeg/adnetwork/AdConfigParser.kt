/*
 * Parses the "wv" and "nav" settings of one ad format from a root JSON object, all during
 * construction. selectFormatJson picks the format's sub-object, then each parser reads its key
 * with fromJson on s0_2.b(). The order matters, since both parsers read formatJson, which stays an
 * empty object until it is selected.
 */
package p.haeg.adnetwork

import androidx.camera.camera2.internal.s0_2

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails

import org.json.JSONObject

internal open class AdConfigParser(
    private val rootJson: JSONObject,
    private val adFormat: String
) {
    var webViewConfig: RefGenericConfigAdNetworksDetails? = null
    var navConfig: RefGenericConfigAdNetworksDetails? = null
    private val gson = s0_2.b()
    private var formatJson: JSONObject = JSONObject()

    init {
        selectFormatJson()
        parseWebView()
        parseNav()
    }

    fun selectFormatJson() {
        // A missing format key yields an empty object, so both parsers fall back to the fixed
        // values built in place.
        formatJson = rootJson.optJSONObject(adFormat) ?: JSONObject()
    }

    fun parseWebView() {
        val wv = formatJson.optJSONObject("wv")
            ?: run {
                webViewConfig = RefGenericConfigAdNetworksDetails(
                    10,
                    0,
                    0,
                    null
                )
                return
            }

        webViewConfig = gson.fromJson(wv.toString(), RefGenericConfigAdNetworksDetails::class.java)
    }

    fun parseNav() {
        val nav = formatJson.optJSONObject("nav")
            ?: run {
                navConfig = RefGenericConfigAdNetworksDetails(
                    3,
                    0,
                    0,
                    null
                )
                return
            }

        navConfig = gson.fromJson(nav.toString(), RefGenericConfigAdNetworksDetails::class.java)
    }
}
