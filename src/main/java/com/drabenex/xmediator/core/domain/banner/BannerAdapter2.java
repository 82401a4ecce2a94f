/*
 * Banner adapter contract: it exposes its current ad and container view, takes a view to attach
 * and releases its resources on destroy.
 */
package com.drabenex.xmediator.core.domain.banner;

import android.view.View;
import android.view.ViewGroup;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface BannerAdapter2 {
    void destroy();

    @Nullable
    BannerView2 getCurrentAd();

    @Nullable
    ViewGroup getView();

    void attachView(@NotNull View view);
}
