/*
 * Builds the interstitial web-view settings on top of the base config: initConfig runs the base
 * step first, then fills the dynamic-poller and web-view details. Both lateinit fields are set
 * only there, so reading them before initConfig throws.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import org.json.JSONObject

internal class InterstitialWebViewConfig(configJson: JSONObject?) : InterstitialConfigBase(configJson, "interstitial") {

    lateinit var webView: RefGenericConfigAdNetworksDetails
    lateinit var webViewDynamicPoller: RefDynamicPollerConfigAdNetworksDetails

    override fun initConfig() {
        super.initConfig()
        loadDynamicPollerConfig()
        loadWebViewConfig()
    }

    private fun loadWebViewConfig() {
        // A null configJson or a missing "wv_obj" object falls back to a default-constructed
        // details object, so webView is always set after this call.
        val config = configJson?.optJSONObject("wv_obj")
            ?.let { gson.fromJson(it.toString(), RefGenericConfigAdNetworksDetails::class.java) }
        webView = config ?: RefGenericConfigAdNetworksDetails()
    }

    private fun loadDynamicPollerConfig() {
        val config = configJson?.optJSONObject("wv_dpc")
            ?.let { gson.fromJson(it.toString(), RefDynamicPollerConfigAdNetworksDetails::class.java) }
        webViewDynamicPoller = config ?: RefDynamicPollerConfigAdNetworksDetails()
    }
}
