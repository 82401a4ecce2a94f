/*
 * Gson-bound threshold rule that pairs a metric with an operator string and a numeric limit, which
 * callers read through the getters. The type field has no getter, and a missing threshold key
 * leaves the value at 0.0.
 */
package com.drabenex.xmediator.core.infrastructure.dto;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public final class MetricThresholdDto {

    @SerializedName("type")
    @NotNull
    private String type;

    @SerializedName("metric")
    @NotNull
    private MetricType metric;

    @SerializedName("operator")
    @NotNull
    private String operator;

    @SerializedName("threshold")
    private double threshold;

    @NotNull
    public final MetricType getMetric() { return this.metric; }

    @NotNull
    public final String getOperator() { return this.operator; }

    public final double getThreshold() { return this.threshold; }
}
