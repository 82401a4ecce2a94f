/*
 * Builds a metadata extractor that holds the ad view only through a weak reference, stores it on
 * the params as adInstance and starts it when build() returns one, then returns a WebViewAdapter
 * made from those same params.
 */
package p.haeg.adnetwork

import java.lang.ref.WeakReference

internal class AdapterFactory2 : AdNetworkFactory {
    override fun createAdapter(adNetworkParams: AdNetworkParams): AdAdapter {
        val builder = ExtractorBuilder(adNetworkParams)
        builder.setAdView(WeakReference<Any>(adNetworkParams.adView))
        val builder2 = builder.build()
        adNetworkParams.adInstance = builder2
        builder2?.start()

        return WebViewAdapter(adNetworkParams)
    }
}
