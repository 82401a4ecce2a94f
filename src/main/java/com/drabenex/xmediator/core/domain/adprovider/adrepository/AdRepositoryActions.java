/*
 * Declares suspending repository operations in their JVM calling form: each method takes the
 * caller's continuation last and returns Object, which by the Kotlin coroutine convention is
 * either the finished value or the suspension marker. loadAd finishes with an Either holding a
 * waterfall error or a load result source, and destroyAd finishes with Unit.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdRequest;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdFillRequest;
import com.drabenex.xmediator.core.domain.core.Either;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResultSource;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallError;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdRepositoryActions {
    @Nullable
    Object loadAd(@NotNull AdRequest request, @NotNull Continuation<? super Either<? extends WaterfallError, ? extends LoadResultSource>> continuation);

    @Nullable
    Object startPhoneBannerServices(@NotNull AdFillRequest adFillEntity, @NotNull Continuation<? super Unit> continuation);

    @Nullable
    Object destroyAd(@NotNull String str, @NotNull Continuation<? super Unit> continuation);

}
