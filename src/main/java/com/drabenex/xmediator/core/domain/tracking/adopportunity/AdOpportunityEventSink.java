/*
 * Declares a receiver for ad opportunity events: each AdOpportunityEvent is handed over in a
 * suspending call that completes with Unit.
 */
package com.drabenex.xmediator.core.domain.tracking.adopportunity;

import com.drabenex.xmediator.core.api.entities.AdOpportunityEvent;

import kotlin.Unit;

import lm.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdOpportunityEventSink {
    @Nullable
    Object onAdOpportunityEvent(@NotNull AdOpportunityEvent event, @NotNull Continuation<? super Unit> continuation);
}
