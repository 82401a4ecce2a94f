/*
 * Holds the suspended state of RoomPurchaseRepository.updatePurchaseUsdAmount. It keeps one String
 * across the suspension. On resumption it stores the delivered value and calls the method again
 * with itself.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room.RoomPurchaseRepository", f = "RoomPurchaseRepository.kt", l = 29, m = "updatePurchaseUsdAmount")
public final class UpdateUsdAmountContinuation extends ContinuationImpl {
    /**
     * Keeps the String that updatePurchaseUsdAmount needs after it resumes.
     */
    public String L$0;
    public int label;
    public Object result;
    public final RoomPurchaseRepository repository;

    public UpdateUsdAmountContinuation(RoomPurchaseRepository roomPurchaseRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.repository = roomPurchaseRepository;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Setting the sign bit of label flags this as a resumption. The null id and 0.0 amount
        // passed below are not what the method resumes with.
        this.label |= Integer.MIN_VALUE;
        return this.repository.updatePurchaseUsdAmount(null, 0.0d, this);
    }
}
