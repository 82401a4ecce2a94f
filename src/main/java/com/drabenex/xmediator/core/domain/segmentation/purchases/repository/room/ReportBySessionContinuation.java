/*
 * Holds the suspended state of the session-id overload of RoomPurchaseRepository.getReport. It
 * keeps one String across the suspension. On resumption it stores the delivered value and
 * re-enters that overload with itself.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room.RoomPurchaseRepository", f = "RoomPurchaseRepository.kt", l = 61, m = "getReport")
public final class ReportBySessionContinuation extends ContinuationImpl {
    /**
     * Keeps the String that getReport needs after it resumes.
     */
    public String L$0;
    public int label;
    public Object result;
    public final RoomPurchaseRepository repository;

    public ReportBySessionContinuation(RoomPurchaseRepository roomPurchaseRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.repository = roomPurchaseRepository;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The sign bit of label marks a resumption. The String cast on null selects the session
        // overload, not the long-date one.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getReport((String) null, this);
    }
}
