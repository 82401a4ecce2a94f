/*
 * Holds the saved state of a suspended startPhoneBannerServices call on AdRepositoryFacade. The
 * fields facade, fillRequest and size keep the call's values across its suspension points, and
 * label records where the call should continue.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

import com.drabenex.xmediator.core.api.Banner;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdFillRequest;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.adprovider.adrepository.AdRepositoryStarter", f = "AdRepositoryStarter.kt", l = {42, 45}, m = "startPhoneBannerServices")
public final class StartPhoneBannerContinuation extends ContinuationImpl {
    public AdRepositoryFacade facade;
    public AdFillRequest fillRequest;
    public Banner.Size size;
    public Object result;
    public int label;
    public final AdRepositoryFacade owner;

    public StartPhoneBannerContinuation(AdRepositoryFacade adRepositoryStarter, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = adRepositoryStarter;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        // Stores the value the awaited step produced, so the re-entered call can pick it up from
        // result.
        this.result = obj;
        // The sign bit of label flags a resumed call.
        this.label |= Integer.MIN_VALUE;
        // Both leading arguments are null on resume because the call continues from the request
        // and size saved in this object.
        return this.owner.startPhoneBannerServices(null, null, this);
    }
}
