/*
 * Holds the suspended state of MediationNetworkWrapper.initIfRequired, with slots for an owner, an
 * untyped saved state, BidRequestParams, an activity reference and the Application; invokeSuspend
 * re-enters the method with this object.
 */
package com.drabenex.xmediator.core.domain.mediation;

import android.app.Application;

import com.drabenex.xmediator.core.domain.initialization.entities.BidRequestParams;

import java.lang.ref.WeakReference;

import nm.ContinuationImpl;
import nm.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(
        c = "com.drabenex.xmediator.core.domain.mediation.MediationNetworkWrapper",
        f = "MediationNetworkWrapper.kt",
        l = {47, 46, 202, 63},
        m = "initIfRequired"
)
public final class InitIfRequiredContinuation extends ContinuationImpl {
    public Object result;

    public int label;

    public final MediationNetworkWrapper wrapper;

    public MediationNetworkWrapper owner;

    // savedState is typed Object, so whatever is put here has to be cast back by its reader.
    public Object savedState;

    // The field is named initParams but holds a BidRequestParams, not the InitParams entity.
    public BidRequestParams initParams;

    public WeakReference activityRef;

    public Application application;

    public InitIfRequiredContinuation(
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
        // Re-enters initIfRequired with three nulls and this object.
        return this.wrapper.initIfRequired(null, null, null, this);
    }
}
