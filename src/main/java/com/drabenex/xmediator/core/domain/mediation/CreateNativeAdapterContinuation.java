/*
 * Suspended state for MediationNetworkWrapper.createNativeAdapter; its fields mirror the
 * interstitial and rewarded continuations, and invokeSuspend re-enters createNativeAdapter with
 * this object after saving the resume value.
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
        l = {178, 176},
        m = "createNativeAdapter"
)
public final class CreateNativeAdapterContinuation extends ContinuationImpl {
    public Object result;

    public int label;

    public final MediationNetworkWrapper wrapper;

    // Held weakly, so the activity can be collected during suspension and the reference may read
    // null afterwards.
    public WeakReference activityRef;

    public Map params;

    public Application application;

    public MediationNetwork network;

    public MediationNetworkWrapper owner;

    public CreateNativeAdapterContinuation(
            MediationNetworkWrapper mediationNetworkWrapper,
            ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.wrapper = mediationNetworkWrapper;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        // result is written before the re-entry, so the new value is in place when
        // createNativeAdapter runs.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.wrapper.createNativeAdapter(null, null, null, this);
    }
}
