/*
 * Holds the suspended state of RoomSegmentationSessionStatsRepository.addNewSession, as its
 * DebugMetadata records, and resumes it by calling back into the repository.
 * SessionStatsDao.insertSession takes this exact type as its continuation, so an insert can only
 * be issued by code that holds one.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room;

import com.drabenex.xmediator.core.domain.initialization.session.InitializationSession;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.RoomSegmentationSessionStatsRepository", f = "RoomSegmentationSessionStatsRepository.kt", l = {20}, m = "addNewSession")
public final class AddNewSessionContinuation extends ContinuationImpl {
    public Object result;
    public int resultState;
    public final RoomSegmentationSessionStatsRepository repository;

    public AddNewSessionContinuation(RoomSegmentationSessionStatsRepository roomSegmentationSessionStatsRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = roomSegmentationSessionStatsRepository;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        Object addNewSession;
        this.result = obj;
        // Sets only the sign bit and keeps the lower bits, so a state of 1 becomes 0x80000001.
        this.resultState |= Integer.MIN_VALUE;
        // Passes this object back as the continuation, with a null session, and hands whatever
        // addNewSession returns straight to the caller.
        addNewSession = this.repository.addNewSession((InitializationSession) null, (ContinuationImpl) this);
        return addNewSession;
    }
}
