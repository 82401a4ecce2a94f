/*
 * Continuation for the repository's trackClose, accepted by the three close-counter updates in
 * SessionStatsDao. Resuming records the value passed in, flags resultState and calls trackClose
 * again with null arguments, zero time and itself, returning its result.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room;

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.RoomSegmentationSessionStatsRepository", f = "RoomSegmentationSessionStatsRepository.kt", l = {51, 52, 53}, m = "trackClose")
public final class TrackCloseContinuation extends ContinuationImpl {
    public AdType adType;
    public Object result;
    public int resultState;
    public final RoomSegmentationSessionStatsRepository repository;

    public TrackCloseContinuation(RoomSegmentationSessionStatsRepository roomSegmentationSessionStatsRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = roomSegmentationSessionStatsRepository;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        Object trackClose;
        this.result = obj;
        // Sets the sign bit while keeping the lower bits, so a state of 2 becomes 0x80000002.
        this.resultState |= Integer.MIN_VALUE;
        trackClose = this.repository.trackClose(null, null, 0L, this);
        return trackClose;
    }
}
