/*
 * Resolves the ad object for an Amazon bid. Under the MAX mediator it searches the given ad object
 * for a DTBAdResponse; otherwise it returns the ad object as given. Bid data is built from the
 * same params.
 */
package p.haeg.adnetwork

import com.amazon.device.ads.DTBAdResponse
import com.mibefen.sdk.engine.AdSdk

class AmazonBidAdapter(@JvmField val params: AdNetworkParams) : AdNetworkAdapterBase() {
    override fun extraData(): Void? {
        return null
    }

    override fun resolveAdObject(): Any? {
        val adSdk = adNetworkParams().mediatorExtraData().mediatorSdk()
        return when (adSdk) {
            AdSdk.MAX -> loadDtbResponse()
            else -> adNetworkParams().adObject()
        }
    }

    override fun createBidData(): AmazonBidData {
        return AmazonBidData(adNetworkParams())
    }

    override fun adNetworkParams(): AdNetworkParams {
        return params
    }

    fun loadDtbResponse(): DTBAdResponse? {
        var dtbResponse: DTBAdResponse? = null
        // The class is checked by name first, so DTBAdResponse is searched for only when it is
        // present. The result is null if the class is missing or nothing is found.
        if (CommonUtils.isClassAvailable(
                "com.amazon.device.ads.DTBAdResponse"
            )
        ) {
            dtbResponse = ObjectSearch.find(
                AdObjectType.UNCACHEABLE, DTBAdResponse::class.java,
                adNetworkParams().adObject(), 2
            )
        }
        return dtbResponse
    }
}
