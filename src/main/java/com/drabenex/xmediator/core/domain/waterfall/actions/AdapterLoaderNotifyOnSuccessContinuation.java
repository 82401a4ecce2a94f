/*
 * Holds the suspended state of notifyOnSuccess: the loader, the step label and the value delivered
 * when it resumes.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions;

import nm.ContinuationImpl;
import nm.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.waterfall.actions.AdapterLoaderDefault", f = "AdapterLoaderDefault.kt", l = 191, m = "notifyOnSuccess")
public final class AdapterLoaderNotifyOnSuccessContinuation extends ContinuationImpl {
    public AdapterLoaderDefault loader;
    public Object result;
    public int label;
    public final AdapterLoaderDefault owner;

    public AdapterLoaderNotifyOnSuccessContinuation(AdapterLoaderDefault adapterLoaderDefault, ContinuationImpl continuation) {
        super(continuation);
        owner = adapterLoaderDefault;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        label |= 0x80000000;
        // Sets the top bit of label and calls notifyOnSuccess again with a null first argument, so
        // only this object's saved state guides the rest of the run.
        return owner.notifyOnSuccess(null, this);
    }
}
