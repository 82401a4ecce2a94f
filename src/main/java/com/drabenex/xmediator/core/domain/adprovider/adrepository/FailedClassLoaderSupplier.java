/*
 * Lazily formats one of five log messages from two captured objects: cache eviction, banner
 * impression, fullscreen loaded, waterfall action result, or a failure to apply a custom class
 * loader. The kind chosen at construction selects the branch and its casts, so first and second
 * must hold that branch's types or invoke throws ClassCastException.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

import androidx.camera.camera2.internal.n0_2;

import com.drabenex.xmediator.core.api.entities.LoadResult;
import com.drabenex.xmediator.core.domain.banner.BannerShowListener;
import com.drabenex.xmediator.core.domain.fullscreen.Fullscreen;
import com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallAction;
import com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallActionRunner;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResultSource;
import com.drabenex.xmediator.mediation.applovin.internal.ClassLoaderPatcher;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

public final class FailedClassLoaderSupplier implements Function0 {
    // Selects which message this supplier builds
    public final int kind;
    public final Object first;
    public final Object second;

    public FailedClassLoaderSupplier(int i, Object first, Object second) {
        this.kind = i;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object secondArg = this.second;
        Object firstArg = this.first;
        switch (i) {
            case 0:
                // Kind 0 takes the evicted items as a raw ArrayList in first and the repository in
                // second.
                return AdCacheRepository.formatEvictMessage((ArrayList) firstArg, (AdCacheRepository) secondArg);
            case 1:
                return BannerShowListener.impressionMessage((LoadResult) firstArg, (BannerShowListener) secondArg);
            case 2:
                // Kind 2 expects the Fullscreen in first and the source of the load result in
                // second.
                return Fullscreen.loadedLogMessage((Fullscreen) firstArg, (LoadResultSource) secondArg);
            case 3:
                return WaterfallActionRunner.actionResultMessage((WaterfallActionRunner) firstArg, (WaterfallAction) secondArg);
            default: {
                Object patcher = ClassLoaderPatcher.INSTANCE;
                // Kinds 4 and up start the text with the string in first and a trailing space, for
                // example "Failed to apply Custom ClassLoader for Foo ", before the exception is
                // considered.
                StringBuilder builder = new StringBuilder("Failed to apply Custom ClassLoader for ")
                        .append((String) firstArg).append(' ');
                // The builder and the Exception from second are handed to n0_2.c, whose result is
                // returned as the message.
                return n0_2.c((Exception) secondArg, builder);
            }
        }
    }
}
