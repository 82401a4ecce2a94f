/*
 * Captures the suspended state of MediationNetworkWrapper.createInterstitialAdapter: activity
 * reference, parameters, Application, MediationNetwork and an owner slot, plus the resume value
 * and label.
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
        l = {111, 109},
        m = "createInterstitialAdapter"
)
public final class CreateInterstitialAdapterContinuation extends ContinuationImpl {
    public Object result;

    public int label;

    public final MediationNetworkWrapper wrapper;

    public WeakReference activityRef;

    public Map params;

    public Application application;

    public MediationNetwork network;

    // owner is distinct from the final wrapper field; the constructor assigns only wrapper, so
    // owner, like the other slots, starts null.
    public MediationNetworkWrapper owner;

    public CreateInterstitialAdapterContinuation(
            MediationNetworkWrapper mediationNetworkWrapper,
            ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.wrapper = mediationNetworkWrapper;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // label gains its sign bit without losing its low bits, then createInterstitialAdapter
        // runs again with three nulls and this object.
        this.label |= Integer.MIN_VALUE;
        return this.wrapper.createInterstitialAdapter(null, null, null, this);
    }
}
