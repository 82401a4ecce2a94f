/*
 * Suspending block that destroys the adapter of one cached ad, which it captures at construction.
 * invoke builds a fresh instance with the given continuation and runs its body at once. The body
 * never suspends, so it completes with Unit after the single destroy call.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

import com.drabenex.xmediator.core.domain.waterfall.entities.result.CacheableAd;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.adprovider.adrepository.AdCacheServiceDefault$destroyAds$1$1", f = "AdCacheServiceDefault.kt", l = {}, m = "invokeSuspend")
public final class DestroyAdsLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CacheableAd cacheableAd;

    public DestroyAdsLambda(CacheableAd cacheableAd, Continuation<? super DestroyAdsLambda> continuation) {
        super(2, (Continuation) continuation);
        this.cacheableAd = cacheableAd;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each coroutine start gets its own instance bound to the same cached ad, so one lambda
        // object is never resumed twice.
        return (Continuation<Unit>) (Continuation) new DestroyAdsLambda(this.cacheableAd, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is ignored; only the continuation reaches the new instance.
        return new DestroyAdsLambda(this.cacheableAd, (Continuation) obj2).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume value is rethrown before destroy, so the adapter is left untouched on
        // failure.
        ResultKt.throwOnFailure(obj);
        this.cacheableAd.getLoadable().destroy();
        return Unit.INSTANCE;
    }
}
