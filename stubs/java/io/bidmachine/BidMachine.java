// Stand-in for the BidMachine ads SDK: initialization with the seller id (nothing is fetched).
package io.bidmachine;

import android.content.Context;

public final class BidMachine {
    private static String sellerId;

    private BidMachine() {
    }

    public static synchronized void initialize(Context context, String sourceId) {
        if (context == null || sourceId == null || sourceId.isEmpty()) {
            throw new IllegalArgumentException("BidMachine needs a context and a seller id");
        }
        sellerId = sourceId;
    }

    public static synchronized boolean isInitialized() {
        return sellerId != null;
    }
}
