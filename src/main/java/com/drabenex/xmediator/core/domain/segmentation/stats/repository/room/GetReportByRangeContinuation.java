/*
 * Continuation for the repository's range-based getReport, which SessionStatsDao.getReportInRange
 * requires as its last argument. Resuming stores the incoming value, flags resultState and calls
 * getReport again with zero bounds and this object, returning what that call returns.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.RoomSegmentationSessionStatsRepository", f = "RoomSegmentationSessionStatsRepository.kt", l = {68}, m = "getReport")
public final class GetReportByRangeContinuation extends ContinuationImpl {
    public long since;
    public Object result;
    public int resultState;
    public final RoomSegmentationSessionStatsRepository repository;

    public GetReportByRangeContinuation(RoomSegmentationSessionStatsRepository roomSegmentationSessionStatsRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = roomSegmentationSessionStatsRepository;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        Object report;
        this.result = obj;
        // OR with Integer.MIN_VALUE sets only bit 31 and leaves the lower bits alone, so 1 becomes
        // 0x80000001.
        this.resultState |= Integer.MIN_VALUE;
        report = this.repository.getReport(0L, 0L, this);
        return report;
    }
}
