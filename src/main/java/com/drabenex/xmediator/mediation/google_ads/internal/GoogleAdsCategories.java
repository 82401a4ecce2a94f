package com.drabenex.xmediator.mediation.google_ads.internal;

import com.drabenex.xmediator.core.utils.logging.Category;

import org.jetbrains.annotations.NotNull;

public final class GoogleAdsCategories {
    @NotNull
    public static final String C2S_CATEGORY = Category.constructor_impl("NW-GOOGLE-C2S");
    @NotNull
    public static final String CATEGORY = Category.constructor_impl("NW-GOOGLE");
    @NotNull
    public static final String WATERFALL_CATEGORY = Category.constructor_impl("NW-GOOGLE-W");
}
