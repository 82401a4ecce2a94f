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

    /** No store names the product here, so its title is its store id. */
    public String getLocalizedTitle() {
        return vendorProductId;
    }

    /** No store describes the product here: it has no subscription details. */
    public AdaptyProductSubscriptionDetails getSubscriptionDetails() {
        return null;
    }

    public String getPaywallPlacementId() {
        return paywallPlacementId;
    }
}
