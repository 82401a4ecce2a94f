/*
 * Builds adapter configs for in-app bids by wrapping a bidder adapter inside a mediator adapter.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.adnetworks.inappbidding.InAppBidding

internal class InAppBiddingAdapter : BidAdFactory {
    override fun createBid(
        adObject: Any?,
        inAppBidding: InAppBidding?,
        mediatorExtraData: MediatorExtraData,
        nativeFormatClass: AdFormatClass,
        bidderID: String?
    ): AdapterConfig? {
        // Returns null unless both inAppBidding and bidderID are non-null. Each call builds fresh
        // AdNetworkParams with an empty AdDataSource and its own EventBus on the app scope, so
        // separate bids never share a bus.
        return inAppBidding?.let { bidding ->
            bidderID?.let { bidder ->
                AdapterConfig(
                    AdapterHolder(),
                    MediatorAdapter(
                        bidding,
                        null,
                        BidderAdapter(
                            AdNetworkParams(
                                AdDataSource(),
                                mediatorExtraData,
                                adObject,
                                EventBus(AppScope.scope),
                                inAppBidding = bidding
                            ),
                            bidder
                        ),
                        mediatorExtraData,
                        nativeFormatClass,
                        null
                    )
                )
            }
        }
    }
}
