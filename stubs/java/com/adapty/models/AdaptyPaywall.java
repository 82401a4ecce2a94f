// Stand-in for the Adapty billing SDK: the paywall shown at a placement and the store products it offers.
package com.adapty.models;

import java.util.Collections;
import java.util.List;

public class AdaptyPaywall {
    private final String placementId;
    private final String name;
    private final List<String> vendorProductIds;

    public AdaptyPaywall(String placementId, String name, List<String> vendorProductIds) {
        this.placementId = placementId;
        this.name = name;
        this.vendorProductIds = Collections.unmodifiableList(vendorProductIds);
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getName() {
        return name;
    }

    public List<String> getVendorProductIds() {
        return vendorProductIds;
    }
}
