/*
 * Holds the suspended state of RoomPurchaseRepository.getReport over a date range. It keeps no
 * date fields, only label and result. On resumption it stores the delivered value and re-enters
 * getReport with itself.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room.RoomPurchaseRepository", f = "RoomPurchaseRepository.kt", l = 49, m = "getReport")
public final class ReportContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    /**
     * The repository whose date-range getReport is re-entered.
     */
    public final RoomPurchaseRepository repository;

    public ReportContinuation(RoomPurchaseRepository roomPurchaseRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.repository = roomPurchaseRepository;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // After the sign bit of label is set, getReport is re-entered with dates 0 and 0. It
        // resumes through this object, which holds no dates.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getReport(0L, 0L, this);
    }
}
