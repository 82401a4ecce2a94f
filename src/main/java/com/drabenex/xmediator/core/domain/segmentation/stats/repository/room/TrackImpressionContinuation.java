/*
 * Continuation for the repository's trackImpression, the type the five impression-counter updates
 * in SessionStatsDao take. Resuming saves the incoming value in result, flags resultState and
 * calls trackImpression again with null arguments, a zero eCPM and itself, returning that call's
 * result.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room;

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.RoomSegmentationSessionStatsRepository", f = "RoomSegmentationSessionStatsRepository.kt", l = {37, 38, 39, 40, 41}, m = "trackImpression")
public final class TrackImpressionContinuation extends ContinuationImpl {
    public AdType adType;
    public Object result;
    public int resultState;
    public final RoomSegmentationSessionStatsRepository repository;

    public TrackImpressionContinuation(RoomSegmentationSessionStatsRepository roomSegmentationSessionStatsRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = roomSegmentationSessionStatsRepository;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        Object trackImpression;
        this.result = obj;
        // The OR touches only the sign bit, so a state of 4 becomes 0x80000004 and the lower bits
        // stay intact.
        this.resultState |= Integer.MIN_VALUE;
        trackImpression = this.repository.trackImpression(null, null, 0.0f, this);
        return trackImpression;
    }
}
