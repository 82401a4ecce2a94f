/*
 * Chooses the quaternary load path by passing the request's loadParams, the application and the
 * weakly held activity to InitializedNetwork.loadQuaternary. The outcome is either an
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

public final class QuaternaryAdapterLoadStrategy implements AdapterLoadStrategy {
    @Override
    @Nullable
    public final Object load(@NotNull InitializedNetwork initializedNetwork, @NotNull LoadRequest loadRequest, @NotNull Application application, @NotNull WeakReference<Activity> reference, @NotNull Continuation<? super Either<? extends AdapterLoadError, ? extends Loadable>> continuation) {
        // Only loadParams is read from the request. The cast to ContinuationImpl throws
        // ClassCastException for any other continuation type before loadQuaternary runs.
        return initializedNetwork.loadQuaternary(loadRequest.loadParams, application, reference, (ContinuationImpl) continuation);
    }
}
