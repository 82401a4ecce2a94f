/*
 * Chooses the secondary load path by passing the request's loadParams, the application and the
 * weakly held activity to InitializedNetwork.loadSecondary. The outcome is either an
 * AdapterLoadError or a Loadable.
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

import nm.ContinuationImpl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SecondaryAdapterLoadStrategy implements AdapterLoadStrategy {
    @Override
    @Nullable
    public final Object load(@NotNull InitializedNetwork initializedNetwork, @NotNull LoadRequest loadRequest, @NotNull Application application, @NotNull WeakReference<Activity> reference, @NotNull Continuation<? super Either<? extends AdapterLoadError, ? extends Loadable>> continuation) {
        // Only loadParams is taken from the request. A continuation that is not a ContinuationImpl
        // throws ClassCastException before loadSecondary runs.
        return initializedNetwork.loadSecondary(loadRequest.loadParams, application, reference, (ContinuationImpl) continuation);
    }
}
