/*
 * Continuation for the repository's session-id getReport overload, the type that
 * SessionStatsDao.getSessionReport expects. invokeSuspend stores the resumed value in result,
 * marks resultState and re-enters getReport with a null id and itself.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.RoomSegmentationSessionStatsRepository", f = "RoomSegmentationSessionStatsRepository.kt", l = {78}, m = "getReport")
public final class GetReportBySessionContinuation extends ContinuationImpl {
    public String sessionId;
    public Object result;
    public int resultState;
    public final RoomSegmentationSessionStatsRepository repository;

    public GetReportBySessionContinuation(RoomSegmentationSessionStatsRepository roomSegmentationSessionStatsRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = roomSegmentationSessionStatsRepository;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        Object report;
        this.result = obj;
        // Only bit 31 changes, so a state of 3 becomes 0x80000003 and its lower bits are
        // unchanged.
        this.resultState |= Integer.MIN_VALUE;
        // The String cast selects the session-id getReport overload rather than the one taking two
        // longs.
        report = this.repository.getReport((String) null, (ContinuationImpl) this);
        return report;
    }
}
