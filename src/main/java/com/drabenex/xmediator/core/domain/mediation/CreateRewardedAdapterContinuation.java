/*
 * Suspended state for MediationNetworkWrapper.createRewardedAdapter, holding an activity
 * WeakReference, a Map of parameters, the Application, the MediationNetwork and an owner slot.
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
        l = {142, 140},
        m = "createRewardedAdapter"
)
public final class CreateRewardedAdapterContinuation extends ContinuationImpl {
    public Object result;

    public int label;

    public final MediationNetworkWrapper wrapper;

    public WeakReference activityRef;

    // params is a raw Map, so this class enforces no key or value types.
    public Map params;

    public Application application;

    public MediationNetwork network;

    public MediationNetworkWrapper owner;

    public CreateRewardedAdapterContinuation(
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
        // Three nulls and then this object: the rewarded call is re-entered after the resume value
        // is stored and the sign bit of label is set.
        return this.wrapper.createRewardedAdapter(null, null, null, this);
    }
}
