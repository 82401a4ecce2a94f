/*
 * Smallest of the wrapper continuations: it keeps only a parameter Map and an owner slot for
 * MediationNetworkWrapper.decorateInitParams, alongside the resume value and label.
 */
package com.drabenex.xmediator.core.domain.mediation;

import java.util.Map;

import nm.ContinuationImpl;
import nm.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(
        c = "com.drabenex.xmediator.core.domain.mediation.MediationNetworkWrapper",
        f = "MediationNetworkWrapper.kt",
        l = {189},
        m = "decorateInitParams"
)
public final class DecorateInitParamsContinuation extends ContinuationImpl {
    public Object result;

    public int label;

    public final MediationNetworkWrapper wrapper;

    // params and owner are never written in this class and start null.
    public Map params;

    public MediationNetworkWrapper owner;

    public DecorateInitParamsContinuation(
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
        // decorateInitParams gets null for its single input and this object, once result and the
        // sign bit of label are set.
        return this.wrapper.decorateInitParams(null, this);
    }
}
