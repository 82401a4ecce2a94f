/*
 * Carries the suspended state of AdRepositoryFillerServiceDefault.retryThen. invokeSuspend stores
 * the value it is resumed with and calls retryThen on the captured service again, passing itself
 * so the call can pick up its label and result.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@nm.f_2(c = "com.drabenex.xmediator.core.domain.adprovider.adrepository.AdRepositoryFillerServiceDefault", f = "AdRepositoryFillerServiceDefault.kt", l = {123, 124}, m = "retryThen")
public final class RetryThenContinuation extends nm.d_2 {
    public AdRepositoryFillerServiceDefault savedService;
    public Object result;
    public int label;
    public final AdRepositoryFillerServiceDefault service;

    public RetryThenContinuation(AdRepositoryFillerServiceDefault service, nm.d_2 continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Flags the continuation as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        // Unlike the loadNext continuation, which calls a static method, this one calls retryThen
        // as an instance method on the stored service.
        return this.service.retryThen(this);
    }
}
