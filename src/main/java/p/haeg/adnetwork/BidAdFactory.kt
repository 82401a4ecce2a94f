/*
 * Contract for turning a bid's data into an AdapterConfig; the nullable result allows callers to
 * get no config.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.adnetworks.inappbidding.InAppBidding

internal interface BidAdFactory{
    fun createBid(
        adObject: Any?,
        inAppBidding: InAppBidding?,
        mediatorExtraData: MediatorExtraData, nativeFormatClass: AdFormatClass, bidderID: String?
    ): AdapterConfig?
}
