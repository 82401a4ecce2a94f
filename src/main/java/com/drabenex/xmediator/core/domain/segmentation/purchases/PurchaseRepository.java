/*
 * Declares the purchase report queries: one over a start and end date, one over a lifetime and one
 * for a single session id, each answering through its continuation argument.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PurchaseRepository {
    @Nullable
    Object getReport(long startDate, long endDate, @NotNull ContinuationImpl continuation);

    @Nullable
    Object getLifetimeReport(@NotNull PurchaseStatsContinuation continuation);

    @Nullable
    Object getReportBySession(@NotNull String sessionId, @NotNull PurchaseStatsContinuation continuation);
}
