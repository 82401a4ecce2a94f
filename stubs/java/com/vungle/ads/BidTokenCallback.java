// Stand-in for the Vungle SDK bidding token callback.
package com.vungle.ads;

public interface BidTokenCallback {
    void onBidTokenCollected(String bidToken);

    void onBidTokenError(String errorMessage);
}
