// Stand-in for the Google Mobile Ads SDK per-adapter response info.
package com.google.android.gms.ads;

public final class AdapterResponseInfo {
    private final String adapterClassName;
    private final String adSourceName;
    private final AdError adError;
    private final long latencyMillis;

    AdapterResponseInfo(String adapterClassName, String adSourceName, AdError adError, long latencyMillis) {
        this.adapterClassName = adapterClassName;
        this.adSourceName = adSourceName;
        this.adError = adError;
        this.latencyMillis = latencyMillis;
    }

    public String getAdapterClassName() {
        return adapterClassName;
    }

    public String getAdSourceName() {
        return adSourceName;
    }

    public AdError getAdError() {
        return adError;
    }

    public long getLatencyMillis() {
        return latencyMillis;
    }
}
