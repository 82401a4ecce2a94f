/*
 * Declares tracking of a consent-related TrackingEvent in coroutine style: it takes an explicit
 * continuation and returns a nullable result.
 */
package com.drabenex.xmediator.core.domain.consent;

import com.drabenex.xmediator.core.domain.tracking.TrackingEvent;

import coroutineinternal.ContinuationImpl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ConsentTracker {

		@Nullable
		Object track(@NotNull TrackingEvent event, @NotNull ContinuationImpl continuation);

	}
