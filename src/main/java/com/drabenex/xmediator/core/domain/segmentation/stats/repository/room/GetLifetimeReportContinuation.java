/*
 * Holds the suspended state of the repository's getLifetimeReport and resumes it by calling that
 * method again, with itself as the continuation. SessionStatsDao.getTotalReport takes this type,
 * which ties the lifetime query to this call path.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.RoomSegmentationSessionStatsRepository", f = "RoomSegmentationSessionStatsRepository.kt", l = {88}, m = "getLifetimeReport")
public final class GetLifetimeReportContinuation extends ContinuationImpl {
    public Object result;
    public int resultState;
    public final RoomSegmentationSessionStatsRepository repository;

    public GetLifetimeReportContinuation(RoomSegmentationSessionStatsRepository roomSegmentationSessionStatsRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = roomSegmentationSessionStatsRepository;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        Object lifetimeReport;
        this.result = obj;
        // Only the sign bit is set and the lower bits stay as they were, so a state of 2 becomes
        // 0x80000002.
        this.resultState |= Integer.MIN_VALUE;
        // The result of getLifetimeReport is returned unchanged to the caller of invokeSuspend.
        lifetimeReport = this.repository.getLifetimeReport(this);
        return lifetimeReport;
    }
}
