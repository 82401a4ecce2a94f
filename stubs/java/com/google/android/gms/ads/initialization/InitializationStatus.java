// Stand-in for the Google Mobile Ads SDK start status: the state of each mediation adapter the
// start covered (the SDK's own, ready; none other is bundled here).
package com.google.android.gms.ads.initialization;

import java.util.Collections;
import java.util.Map;

public final class InitializationStatus {
    private final Map<String, AdapterStatus> adapterStatusMap;

    public InitializationStatus(boolean adaptersStarted) {
        adapterStatusMap = Collections.singletonMap("com.google.android.gms.ads.MobileAds",
                new AdapterStatus(AdapterStatus.State.READY, adaptersStarted ? "Started" : "Adapter start disabled"));
    }

    public Map<String, AdapterStatus> getAdapterStatusMap() {
        return adapterStatusMap;
    }
}
