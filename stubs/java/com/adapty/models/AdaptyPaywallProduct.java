// Stand-in for the Adapty billing SDK: a store product offered on a paywall.
package com.adapty.models;

public class AdaptyPaywallProduct {
    private final String vendorProductId;
    private final String paywallPlacementId;

    public AdaptyPaywallProduct(String vendorProductId, String paywallPlacementId) {
        this.vendorProductId = vendorProductId;
        this.paywallPlacementId = paywallPlacementId;
    }

    public String getVendorProductId() {
        return vendorProductId;
    }

    public String getPaywallPlacementId() {
        return paywallPlacementId;
    }
}
