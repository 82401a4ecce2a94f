/*
 * Fetches the winning Viber Exchange bid through a registered ad-quality protocol when the adapter
 * is constructed. That bid is exposed as a payload and a WebView. Without a registered protocol,
 * the properties stay null. The payload getter builds a fresh event tracker and exchange adapter
 * on each access.
 */
package p.haeg.adnetwork

import android.webkit.WebView
import com.mibefen.sdk.adapter.TalneTixAdNetworkProperties
import com.mibefen.sdk.adapter.TalneTixAdNetworkProtocol
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat

class ViberTalneTixAdapter2(
    override val adNetworkParams: AdNetworkParams,
) : AdNetworkAdapterBase() {

    var talneTixProperties: TalneTixAdNetworkProperties? = null

    init {
        val o = adNetworkParams.mediatorExtraData.adObject
        // Unit is passed in place of the ad object when the extra data holds none.
        val adObject = o ?: Unit
        val adSdk = AdSdk.VIBER_EXCHANGE

        val entry = SdkStateHolder.sdkState.talneTixProtocols[adSdk]
        val protocol: TalneTixAdNetworkProtocol? = entry as TalneTixAdNetworkProtocol?

        this.talneTixProperties = if (protocol != null) {
            val s = adNetworkParams.mediatorExtraData.adUnitId
            // The bid is requested as a native ad for the mediator's ad unit id.
            protocol.getWinningBid(s, AdFormat.NATIVE, adObject)
        } else null
    }

    override val fallbackView: Nothing? = null

    override val adPayload: AdapterConfig
        get() {
            val properties = talneTixProperties
            // An empty AdapterConfig is returned when no bid was obtained or its content type is
            // UNKNOWN.
            if (properties == null || properties.contentType == AdDataType.UNKNOWN) {
                return AdapterConfig(null, null)
            }
            return AdapterConfig(
                ViberEventTracker(),
                ViberExchangeAdapter(
                    mediatorSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
                    appState = adNetworkParams.mediatorExtraData.adObject,
                    properties = properties,
                    statusListener = ViberStatusListener(properties)
                )
            )
        }

    override val webView: WebView?
        get() = talneTixProperties?.webViewRef

    override fun reset() {
        super.reset()
        // After reset, adPayload returns the empty config and webView returns null.
        talneTixProperties = null
    }
}
