/*
 * Holds the suspended state of RoomPurchaseRepository.addPurchase, with only label and result to
 * carry. On resumption it records the delivered value and calls addPurchase again with itself.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room.RoomPurchaseRepository", f = "RoomPurchaseRepository.kt", l = 20, m = "addPurchase")
public final class AddPurchaseContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    /**
     * The repository whose addPurchase is re-entered when this continuation resumes.
     */
    public final RoomPurchaseRepository repository;

    public AddPurchaseContinuation(RoomPurchaseRepository roomPurchaseRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.repository = roomPurchaseRepository;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The sign bit of label tells the repository method this is a resumption through this
        // object, not a fresh call, and the null purchase argument is not what it resumes with.
        this.label |= Integer.MIN_VALUE;
        return this.repository.addPurchase(null, this);
    }
}
