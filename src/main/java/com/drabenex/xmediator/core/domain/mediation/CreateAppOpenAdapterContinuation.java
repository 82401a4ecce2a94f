/*
 * Holds the suspended state of MediationNetworkWrapper.createAppOpenAdapter: an activity
 * WeakReference, a parameter Map, the Application and the MediationNetwork, alongside the resume
 * value and label.
 */
package com.drabenex.xmediator.core.domain.mediation;

import android.app.Application;

import java.lang.ref.WeakReference;
import java.util.Map;

import nm.ContinuationImpl;
import nm.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(
        c = "com.drabenex.xmediator.core.domain.mediation.MediationNetworkWrapper",
        f = "MediationNetworkWrapper.kt",
        l = {127, 126},
        m = "createAppOpenAdapter"
)
public final class CreateAppOpenAdapterContinuation extends ContinuationImpl {
    public Object result;

    public int label;

    public final MediationNetworkWrapper wrapper;

    // The activity is held only through a WeakReference, so its referent may be cleared while the
    // call is suspended.
    public WeakReference activityRef;

    public Map params;

    public Application application;

    public MediationNetwork network;

    public CreateAppOpenAdapterContinuation(
            MediationNetworkWrapper mediationNetworkWrapper,
            ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.wrapper = mediationNetworkWrapper;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // All three leading arguments are null; the method is re-entered with just this object
        // after the sign bit of label is set.
        return this.wrapper.createAppOpenAdapter(null, null, null, this);
    }
}
