// Stand-in for the Audience Network SDK's ad type that its listeners are handed: an ad of a
// placement.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();

    void destroy();
}
