// Stand-in for the Google Mobile Ads SDK response info: a response id per request, the one
// adapter response (the SDK's own ad source) that served or failed it, and what a served ad is
// worth (the value its paid event reports), which the adapters' eCPM search reads.
package com.google.android.gms.ads;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

public final class ResponseInfo {
    private final AdValue adValue;
    private final String responseId;
    private final AdapterResponseInfo loaded;
    private final List<AdapterResponseInfo> adapterResponses;

    private ResponseInfo(AdValue adValue, String responseId, AdapterResponseInfo loaded, List<AdapterResponseInfo> adapterResponses) {
        this.adValue = adValue;
        this.responseId = responseId;
        this.loaded = loaded;
        this.adapterResponses = adapterResponses;
    }

    /** The response to a request for the ad unit: loaded when error is null. */
    static ResponseInfo forRequest(String adUnitId, AdError error) {
        String id = UUID.nameUUIDFromBytes((adUnitId + System.nanoTime()).getBytes()).toString();
        AdapterResponseInfo adapter = new AdapterResponseInfo(
                "com.google.ads.mediation.admob.AdMobAdapter", "AdMob Network", error, 1);
        return new ResponseInfo(error == null ? AdValue.forImpression(adUnitId) : null, id,
                error == null ? adapter : null, Collections.singletonList(adapter));
    }

    public String getResponseId() {
        return responseId;
    }

    public AdapterResponseInfo getLoadedAdapterResponseInfo() {
        return loaded;
    }

    public List<AdapterResponseInfo> getAdapterResponses() {
        return adapterResponses;
    }

    @Override
    public String toString() {
        return "{\n  \"Response ID\": \"" + responseId + "\",\n  \"Mediation Adapter Class Name\": \""
                + (loaded == null ? "null" : loaded.getAdapterClassName()) + "\"\n}";
    }
}
