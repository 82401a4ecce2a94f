/*
 * Keeps the suspended state of AdapterLoaderDefault.destroy: the loader, the next-step label and
 * the value delivered on resume.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions;

import nm.ContinuationImpl;
import nm.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.waterfall.actions.AdapterLoaderDefault", f = "AdapterLoaderDefault.kt", l = 172, m = "destroy")
public final class AdapterLoaderDestroyContinuation extends ContinuationImpl {
    public AdapterLoaderDefault loader;
    public Object result;
    public int label;
    public final AdapterLoaderDefault owner;

    public AdapterLoaderDestroyContinuation(AdapterLoaderDefault adapterLoaderDefault, ContinuationImpl continuation) {
        super(continuation);
        owner = adapterLoaderDefault;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        label |= 0x80000000;
        // destroy takes only a continuation, so setting the top bit of label and passing this
        // object is all it needs to continue from the saved step.
        return owner.destroy(this);
    }
}
