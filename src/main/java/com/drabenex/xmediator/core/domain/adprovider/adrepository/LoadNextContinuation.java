/*
 * Holds the suspended state of AdRepositoryFillerServiceDefault.loadNext so that call can be
 * resumed. invokeSuspend records the value it is resumed with and calls loadNext again, passing
 * this object so the call can read label and result.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@nm.f_2(c = "com.drabenex.xmediator.core.domain.adprovider.adrepository.AdRepositoryFillerServiceDefault", f = "AdRepositoryFillerServiceDefault.kt", l = {83, 85}, m = "loadNext")
public final class LoadNextContinuation extends nm.d_2 {
    public AdRepositoryFillerServiceDefault savedService;
    // Value delivered on resumption, stored before loadNext is re-entered so that call can read
    // it.
    public Object result;
    public int label;
    public final AdRepositoryFillerServiceDefault service;

    public LoadNextContinuation(AdRepositoryFillerServiceDefault service, nm.d_2 continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Flags the continuation as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        return AdRepositoryFillerServiceDefault.loadNext(this.service, this);
    }
}
