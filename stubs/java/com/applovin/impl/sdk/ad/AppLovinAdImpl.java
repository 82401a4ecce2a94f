// Stand-in for the AppLovin SDK's ad object as its ad web view holds it: the ad server's full
// answer, as JSON.
package com.applovin.impl.sdk.ad;

import org.json.JSONObject;

public class AppLovinAdImpl {
    private final JSONObject originalFullResponse;

    public AppLovinAdImpl(JSONObject originalFullResponse) {
        this.originalFullResponse = originalFullResponse;
    }

    public JSONObject getOriginalFullResponse() {
        return originalFullResponse;
    }
}
