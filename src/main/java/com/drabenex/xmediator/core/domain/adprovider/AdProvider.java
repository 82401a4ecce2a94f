/*
 * Declares an ad source with two operations. notify accepts a plain message. requestAd takes an
 * AdCacheRequest and completes its continuation with an Either that holds a WaterfallResult or a
 * LoadResultSource.
 */
package com.drabenex.xmediator.core.domain.adprovider;

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheRequest;
import com.drabenex.xmediator.core.domain.core.Either;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResultSource;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResult;

import coroutines.Continuation2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdProvider {

    void notify(@NotNull String message);

    @Nullable
    Object requestAd(
            @NotNull AdCacheRequest adCacheRequest,
            @NotNull Continuation2<? super Either<? extends WaterfallResult, ? extends LoadResultSource>> continuation);
}
