/*
 * Holds the suspended state of loadAdapterWithTimeout: the Loadable being loaded, the last result
 * seen, the step label and the value delivered on resume.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions;

import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable;

import nm.ContinuationImpl;
import nm.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.waterfall.actions.AdapterLoaderDefault", f = "AdapterLoaderDefault.kt", l = {206, 206}, m = "loadAdapterWithTimeout")
public final class AdapterLoaderLoadWithTimeoutContinuation extends ContinuationImpl {
    public Object lastResult;
    public Loadable loadable;
    public Object result;
    public int label;
    public final AdapterLoaderDefault owner;

    public AdapterLoaderLoadWithTimeoutContinuation(AdapterLoaderDefault adapterLoaderDefault, ContinuationImpl continuation) {
        super(continuation);
        owner = adapterLoaderDefault;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        label |= 0x80000000;
        // Calls loadAdapterWithTimeout again with both ordinary arguments null after setting the
        // top bit of label. The loadable and lastResult fields carry what those arguments held.
        return owner.loadAdapterWithTimeout(null, null, this);
    }
}
