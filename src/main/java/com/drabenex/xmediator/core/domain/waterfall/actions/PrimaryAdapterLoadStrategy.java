/*
 * Chooses the primary load path. It forwards the request's loadParams, the application and the
 * weak activity reference to InitializedNetwork.loadPrimary, which yields either an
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

public final class PrimaryAdapterLoadStrategy implements AdapterLoadStrategy {
    @Override
    @Nullable
    public final Object load(@NotNull InitializedNetwork initializedNetwork, @NotNull LoadRequest loadRequest, @NotNull Application application, @NotNull WeakReference<Activity> reference, @NotNull Continuation<? super Either<? extends AdapterLoadError, ? extends Loadable>> continuation) {
        // The continuation is cast to ContinuationImpl, so any other continuation type fails with
        // ClassCastException before the network is called. The activity stays weakly held
        // throughout.
        return initializedNetwork.loadPrimary(loadRequest.loadParams, application, reference, (ContinuationImpl) continuation);
    }
}
