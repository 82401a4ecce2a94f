/*
 * Log category tags for the Google network: a base tag, plus separate tags ending in C2S and W
 * that share the "NW-GOOGLE" prefix.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import org.jetbrains.annotations.NotNull;

public final class GoogleAdsCategories {
    @NotNull
    public static final String C2S_CATEGORY = "NW-GOOGLE-C2S";
    @NotNull
    public static final String CATEGORY = "NW-GOOGLE";
    @NotNull
    public static final String WATERFALL_CATEGORY = "NW-GOOGLE-W";
}
