package com.drabenex.xmediator.core.infrastructure.dto;

import com.drabenex.xmediator.core.domain.banner.BannerSize2;
import com.drabenex.xmediator.core.domain.banner.ViewabilityConfiguration;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ViewabilityConfigDto {

    @SerializedName("min_view_time")
    private long minViewTime;

    @SerializedName("interval")
    @Nullable
    private Long interval;

    @SerializedName("min_view_perc")
    @Nullable
    private Float minViewPerc;

    @SerializedName("min_view_points")
    @Nullable
    private Long minViewPoints;

    @SerializedName("use_network_callback")
    @Nullable
    private Boolean useNetworkCallback;

    @SerializedName("view_error_threshold")
    @Nullable
    private Long viewErrorThreshold;

    @SerializedName("close_error_threshold")
    @Nullable
    private Long closeErrorThreshold;

    @NotNull
    public final ViewabilityConfiguration toDomain() {
        final long minViewTime = this.minViewTime;
        // An absent interval takes the value from the DEFAULT configuration, not zero.
        final long interval = this.interval != null
                ? this.interval
                : ViewabilityConfiguration.DEFAULT.interval;
        // Points take precedence over percentage when both are configured.
        BannerSize2 minVisibleArea;
        // Example: min_view_points 50 with min_view_perc 0.5 gives Points(50). Only min_view_perc
        // 0.5 gives Percentage(0.5). Neither key gives the DEFAULT area.
        if (this.minViewPoints != null) {
            minVisibleArea = new BannerSize2.Points(this.minViewPoints);
        } else if (this.minViewPerc != null) {
            minVisibleArea = new BannerSize2.Percentage(this.minViewPerc);
        } else {
            minVisibleArea = ViewabilityConfiguration.DEFAULT.minVisibleArea;
        }
        final boolean useNetworkCallback = this.useNetworkCallback != null
                ? this.useNetworkCallback
                : false;
        // Example: min_view_time 1000 with neither threshold key gives 1000 for both the view and
        // close thresholds. A missing min_view_time stays 0 and so also makes both thresholds 0.
        final long viewErrorThreshold = this.viewErrorThreshold != null
                ? this.viewErrorThreshold
                : minViewTime;
        final long closeErrorThreshold = this.closeErrorThreshold != null
                ? this.closeErrorThreshold
                : minViewTime;
        return new ViewabilityConfiguration(
                minViewTime,
                interval,
                minVisibleArea,
                useNetworkCallback,
                viewErrorThreshold,
                closeErrorThreshold
        );
    }
}
