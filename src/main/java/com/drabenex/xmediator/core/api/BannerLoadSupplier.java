/*
 * Captures everything a filled banner load needs (the owning Banner, its load result, the adapter,
 * the rendered View and a timeout in milliseconds) and replays it into Banner.onAdFilled when
 * invoked. Unlike the variant suppliers, it has one fixed action.
 */
package com.drabenex.xmediator.core.api;

import android.view.View;

import com.drabenex.xmediator.core.domain.banner.BannerAdapter;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult;

import kotlin.jvm.functions.Function0;

public final class BannerLoadSupplier implements Function0 {
    public final Banner banner;
    public final InternalLoadResult adResult;
    public final BannerAdapter adapter;
    public final View view;
    /**
     * Passed through in milliseconds; no unit conversion happens here.
     */
    public final long timeoutMillis;

    public BannerLoadSupplier(Banner banner, InternalLoadResult internalLoadResult, BannerAdapter bannerAdapter, View view, long timeoutMillis) {
        this.banner = banner;
        this.adResult = internalLoadResult;
        this.adapter = bannerAdapter;
        this.view = view;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public final Object invoke() {
        InternalLoadResult loadResult = this.adResult;
        Banner owner = this.banner;
        BannerAdapter bannerAdapter = this.adapter;
        View   adView = this.view;
        long timeout = this.timeoutMillis;
        // Returns whatever onAdFilled returns; each invoke calls it again, so invoking twice
        // repeats the fill handling.
        return Banner.onAdFilled(owner, loadResult, bannerAdapter, adView, timeout);
    }
}
