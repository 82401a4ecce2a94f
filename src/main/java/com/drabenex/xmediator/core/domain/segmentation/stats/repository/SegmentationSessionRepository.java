/*
 * Stores segmentation session data keyed by InitializationSession: the session itself, its ad
 * events and ad values per AdType, and a pair of times. It also reads all sessions or one value by
 * string key. Every method except clearSession suspends through a continuation; clearSession
 * returns Unit directly and may return null.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository;

import com.drabenex.xmediator.core.domain.initialization.session.InitializationSession;
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;

import kotlin.Unit;

import nm.d_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SegmentationSessionRepository {
    @Nullable
    Unit clearSession(@NotNull InitializationSession initializationSession);

    @Nullable
    Object getSessionValue(@NotNull String str, @NotNull d_2 continuation);

    @Nullable
    Object getSessions(@NotNull d_2 continuation);

    @Nullable
    Object saveAdEvent(@NotNull InitializationSession initializationSession, @NotNull AdType adType, long value, @NotNull d_2 continuation);

    @Nullable
    Object saveAdValue(@NotNull InitializationSession initializationSession, @NotNull AdType adType, float f, @NotNull d_2 continuation);

    @Nullable
    Object saveSession(@NotNull InitializationSession initializationSession, @NotNull d_2 continuation);

    @Nullable
    Object saveSessionTimes(long firstTime, long secondTime, @NotNull d_2 continuation);
}
