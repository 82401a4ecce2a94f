/*
 * Keeps one static LazyReference, made once during class initialization by LazyFactory.create from
 * a RetrofitBuilderSupplier with argument 3.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import com.drabenex.xmediator.core.di.RetrofitBuilderSupplier;

import org.jetbrains.annotations.NotNull;

import stdlib.LazyFactory;
import stdlib.LazyReference;

public final class GoogleAdsLazyHolder {
    @NotNull
    public static final LazyReference lazyInstance = LazyFactory.create(new RetrofitBuilderSupplier(3));
}
