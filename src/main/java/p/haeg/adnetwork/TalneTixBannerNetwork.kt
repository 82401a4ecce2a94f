/*
 * Wraps a winning bid fetched in advance as a banner ad network. On construction it looks up the
 * ad-quality protocol registered for AdSdk.VIBER_EXCHANGE and asks it for the winning bid for this
 * ad unit. It passes the mediator object, or Unit when none is set. If no protocol is registered,
 * the properties stay null. createAd and getWebView both read those properties, so after release
 * both return null.
 */
package p.haeg.adnetwork

import android.webkit.WebView

import com.mibefen.sdk.adapter.TalneTixAdNetworkProperties
import com.mibefen.sdk.adapter.TalneTixAdNetworkProtocol
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat

class TalneTixBannerNetwork(private val params: AdNetworkParams) : AdNetworkAdapterBase() {
    private var adProperties: TalneTixAdNetworkProperties? = null

    init {
        val mediatorObject = getParams().mediatorExtraData.mediatorObject ?: Unit
        val protocol =
            SdkCore.talneTixProtocols[AdSdk.VIBER_EXCHANGE] as TalneTixAdNetworkProtocol?
        adProperties = protocol?.getWinningBid(getParams().mediatorExtraData.adUnitId, AdFormat.BANNER, mediatorObject)
    }

    override fun createAd(): AdAdapter? {
        return adProperties?.let {
            // A bid whose content type is UNKNOWN yields no adapter, the same result as having no
            // bid at all.
            if (it.contentType != AdDataType.UNKNOWN)
                TalneTixAdapterFactory(it).create(getParams()) else null
        }
    }

    override fun getParams(): AdNetworkParams {
        return params
    }

    override fun release() {
        super.release()
        this.adProperties = null
    }

    override fun getWebView(): WebView? {
        return adProperties?.webViewRef
    }

    override fun getAdView(): Nothing? {
        return null
    }
}
