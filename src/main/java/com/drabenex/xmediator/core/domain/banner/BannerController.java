/*
 * Turns a BannerSize2 into a BannerState and hands out a c2_2 of BannerViewState for the banner
 * being shown.
 */
package com.drabenex.xmediator.core.domain.banner;

import hn.c2_2;

import org.jetbrains.annotations.NotNull;

public interface BannerController {
    @NotNull
    BannerState toPresentation(@NotNull BannerSize2 bannerSize);

    @NotNull
    c2_2<BannerViewState> getBeingShownFlow();
}
