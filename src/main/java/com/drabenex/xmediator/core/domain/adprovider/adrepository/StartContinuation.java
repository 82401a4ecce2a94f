/*
 * Holds the saved state of a suspended start call on AdRepositoryFacade so that the call can
 * resume where it stopped. The public fields keep a facade, a banner size and an iterator alive
 * across suspension points, and label records which point was reached.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

import com.drabenex.xmediator.core.api.Banner;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.adprovider.adrepository.AdRepositoryStarter", f = "AdRepositoryStarter.kt", l = {31, 32}, m = "start")
public final class StartContinuation extends ContinuationImpl {
    public AdRepositoryFacade facade;
    public Banner.Size size;
    public Iterator iterator;
    public Object result;
    public int label;
    public final AdRepositoryFacade owner;

    public StartContinuation(AdRepositoryFacade adRepositoryStarter, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = adRepositoryStarter;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The sign bit of label flags a resumed call.
        this.label |= Integer.MIN_VALUE;
        // Passes null as the first argument because the resumed call reads its saved values from
        // this object rather than from its parameters.
        return this.owner.start(null, this);
    }
}
