/*
 * Holds the suspended state of RoomPurchaseRepository.getLifetimeReport, which takes no arguments,
 * so only label and result are kept. Each resumption records the delivered value and re-enters the
 * method with itself.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room.RoomPurchaseRepository", f = "RoomPurchaseRepository.kt", l = 73, m = "getLifetimeReport")
public final class LifetimeReportContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    /**
     * The repository whose getLifetimeReport is re-entered on resumption.
     */
    public final RoomPurchaseRepository repository;

    public LifetimeReportContinuation(RoomPurchaseRepository roomPurchaseRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.repository = roomPurchaseRepository;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // With the sign bit of label set, the repository can tell this re-entry from a call that
        // would create a new continuation.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getLifetimeReport(this);
    }
}
