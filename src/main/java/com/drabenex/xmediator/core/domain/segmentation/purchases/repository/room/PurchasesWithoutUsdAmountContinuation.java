/*
 * Holds the suspended state of RoomPurchaseRepository.getPurchasesWithoutUsdAmount. The method
 * takes no arguments, so label and result are the whole state. On resumption it stores the
 * delivered value and re-enters the method with itself.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room.RoomPurchaseRepository", f = "RoomPurchaseRepository.kt", l = 38, m = "getPurchasesWithoutUsdAmount")
public final class PurchasesWithoutUsdAmountContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    /**
     * The repository whose getPurchasesWithoutUsdAmount is re-entered on resumption.
     */
    public final RoomPurchaseRepository repository;

    public PurchasesWithoutUsdAmountContinuation(RoomPurchaseRepository roomPurchaseRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.repository = roomPurchaseRepository;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Marking the sign bit of label lets the repository tell this resumption apart from a
        // fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getPurchasesWithoutUsdAmount(this);
    }
}
