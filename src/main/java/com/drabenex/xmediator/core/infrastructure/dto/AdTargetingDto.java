/*
 * Carries the ad space, ad type and SKU lists that Gson reads from ad_spaces, ad_types and skus.
 * Each getter returns its stored list as it is, so the result is null when that key was absent and
 * callers must check before iterating.
 */
package com.drabenex.xmediator.core.infrastructure.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class AdTargetingDto {
    @SerializedName("ad_spaces")
    @Nullable
    private List<String> adSpaces;
    @SerializedName("ad_types")
    @Nullable
    private List<String> adTypes;
    @SerializedName("skus")
    @Nullable
    private List<String> skus;

    @Nullable
    public final List<String> getAdSpaces() {
        return this.adSpaces;
    }

    @Nullable
    public final List<String> getAdTypes() {
        return this.adTypes;
    }

    @Nullable
    public final List<String> getSkus() {
        return this.skus;
    }
}
