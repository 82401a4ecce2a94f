/*
 * Adds one string-details entry from "a_data" after the base parseAll. A missing entry or null
 * config gives a default object, so additionalData is always set once parseAll has run.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails
import org.json.JSONObject

internal class InterstitialAdDataConfig(configJson: JSONObject?) : AdNetworkConfig(configJson, "interstitial") {

    lateinit var additionalData: RefStringConfigAdNetworksDetails

    override fun parseAll() {
        super.parseAll()
        loadAdditionalData()
    }

    private fun loadAdditionalData() {
        val config = configJson?.optJSONObject("a_data")
            ?.let { gson.fromJson(it.toString(), RefStringConfigAdNetworksDetails::class.java) }
        additionalData = config ?: RefStringConfigAdNetworksDetails()
    }
}
