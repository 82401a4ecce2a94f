// Stand-in for the DT Exchange SDK's ad request errors, each with the kind of failure it counts as.
package com.fyber.inneractive.sdk.external;

public enum InneractiveErrorCode {
    NO_FILL(Metricable.NO_FILL),
    SDK_NOT_INITIALIZED_OR_CONFIG_ERROR(Metricable.CONFIGURATION);

    public enum Metricable { NO_FILL, CONFIGURATION }

    private final Metricable metricable;

    InneractiveErrorCode(Metricable metricable) {
        this.metricable = metricable;
    }

    public Metricable getMetricable() {
        return metricable;
    }
}
