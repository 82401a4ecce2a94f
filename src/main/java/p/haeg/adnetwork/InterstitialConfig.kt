/*
 * Holds two interstitial settings objects, one for the max ad view and one for the web view, each
 * read from the "interstitial" object of the given JSON; the same JSON and format key are also
 * handed to AdNetworkConfigBase.
 */
package p.haeg.adnetwork

import androidx.camera.camera2.internal.s0_2

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails

import org.json.JSONObject

internal class InterstitialConfig(
    jsonObj: JSONObject?,
) : AdNetworkConfigBase(jsonObj, "interstitial") {

    var webViewConfig: RefGenericConfigAdNetworksDetails =
        RefGenericConfigAdNetworksDetails()

    var maxAdViewConfig: RefGenericConfigAdNetworksDetails =
        RefGenericConfigAdNetworksDetails()

    init {
        // With null JSON or no "interstitial" object, neither parser runs and both fields keep
        // their default-constructed values.
        jsonObj?.optJSONObject("interstitial")?.let { interstitial ->
            parseMaxAdView(interstitial)
            parseWebView(interstitial)
        }
    }

    fun parseMaxAdView(adConfig: JSONObject) {
        val maxAdView: JSONObject? = adConfig.optJSONObject("max_adview")

        maxAdViewConfig = s0_2.b().fromJson<RefGenericConfigAdNetworksDetails>(
            maxAdView?.toString() ?: "",
            RefGenericConfigAdNetworksDetails::class.java
        ) ?: RefGenericConfigAdNetworksDetails()
    }

    fun parseWebView(adConfig: JSONObject) {
        val wv: JSONObject? = adConfig.optJSONObject("wv")

        webViewConfig = s0_2.b().fromJson<RefGenericConfigAdNetworksDetails>(
            wv?.toString() ?: "",
            RefGenericConfigAdNetworksDetails::class.java
        ) ?: RefGenericConfigAdNetworksDetails()
    }
}
