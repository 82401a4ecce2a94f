/*
 * Declares banner start operations in their suspending JVM form. Each takes a continuation last
 * and returns Object, which is either a result or the suspension marker.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdFillRequest;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdRepositoryCommands {
    @Nullable
    Object startPhoneBannerServices(@NotNull AdFillRequest adFillRequest, @NotNull ContinuationImpl continuation);

    @Nullable
    Object startBanner(@NotNull String str, @NotNull ContinuationImpl continuation);

    /**
     * Its continuation must be a SuspendLambda, narrower than the ContinuationImpl its siblings
     * accept.
     */
    @Nullable
    Object startBannerWithPayload(@NotNull String str, @NotNull SuspendLambda continuation);

}
