/*
 * Lets the waterfall choose which of a network's load paths is used. Each implementation calls
 * exactly one of InitializedNetwork's primary, secondary, tertiary or quaternary loads.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions;

import android.app.Activity;
import android.app.Application;

import com.drabenex.xmediator.core.domain.core.Either;
import com.drabenex.xmediator.core.domain.mediation.InitializedNetwork;
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;
import com.drabenex.xmediator.core.domain.waterfall.entities.request.LoadRequest;

import java.lang.ref.WeakReference;

import lm.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdapterLoadStrategy {
    /**
     * Suspending call: the outcome, either an AdapterLoadError or a ready Loadable, comes back
     * through continuation, and the activity is passed only as a weak reference.
     */
    @Nullable
    Object load(@NotNull InitializedNetwork initializedNetwork, @NotNull LoadRequest loadRequest, @NotNull Application application, @NotNull WeakReference<Activity> reference, @NotNull Continuation<? super Either<? extends AdapterLoadError, ? extends Loadable>> continuation);
}
