/*
 * Mutable holder for a single BannerView2 reference; it stays null until assigned and can be
 * cleared again later.
 */
package com.drabenex.xmediator.core.domain.native_;

import com.drabenex.xmediator.core.domain.banner.BannerView2;

import org.jetbrains.annotations.Nullable;

public final class NativeBannerHolder {
    @Nullable
    public BannerView2 banner;
}
