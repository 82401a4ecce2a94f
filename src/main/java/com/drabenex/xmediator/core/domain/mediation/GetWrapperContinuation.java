/*
 * Keeps the suspended state of CachingMediationNetworkWrapperProvider.get, with slots for a
 * network name, a nn.a_2 value and a provider; invokeSuspend stores the resume value and re-enters
 * get.
 */
package com.drabenex.xmediator.core.domain.mediation;

import nm.ContinuationImpl;
import nm.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(
        c = "com.drabenex.xmediator.core.domain.mediation.CachingMediationNetworkWrapperProvider",
        f = "CachingMediationNetworkWrapperProvider.kt",
        l = {54},
        m = "get"
)
public final class GetWrapperContinuation extends ContinuationImpl {
    public Object result;

    public int label;

    public final CachingMediationNetworkWrapperProvider provider;

    public String networkName;

    // networkName, mutex and cache are left null by the constructor and are never written in this
    // class.
    public nn.a_2 mutex;

    public CachingMediationNetworkWrapperProvider cache;

    public GetWrapperContinuation(
            CachingMediationNetworkWrapperProvider mediationNetworkWrapperProvider,
            ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.provider = mediationNetworkWrapperProvider;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The top bit of label is set first, leaving the lower bits as they were, then get is
        // called with null and this object.
        return this.provider.get(null, this);
    }
}
