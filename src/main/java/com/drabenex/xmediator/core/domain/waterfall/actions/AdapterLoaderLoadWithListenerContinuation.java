/*
 * Stores the state of loadWithListener while it waits at one of its suspension points. This covers
 * the loader, listener, request, adapter, a fallback loader and the timeout in milliseconds, plus
 * the step label and the value delivered on resume.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions;

import com.drabenex.xmediator.core.domain.waterfall.entities.request.LoadRequest;

import nm.ContinuationImpl;
import nm.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.waterfall.actions.AdapterLoaderDefault", f = "AdapterLoaderDefault.kt", l = {98, 99, 115, 117, 123}, m = "loadWithListener")
public final class AdapterLoaderLoadWithListenerContinuation extends ContinuationImpl {
    public AdapterLoaderDefault loader;
    public LoadListener listener;
    public Object result;
    public LoadRequest request;
    public Object adapter;
    public AdapterLoaderDefault fallbackLoader;
    public long timeoutMillis;
    public Object value;
    public int label;
    public final AdapterLoaderDefault owner;

    public AdapterLoaderLoadWithListenerContinuation(AdapterLoaderDefault adapterLoaderDefault, ContinuationImpl continuation) {
        super(continuation);
        owner = adapterLoaderDefault;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object value) {
        this.value = value;
        label |= 0x80000000;
        // All five inputs go back in as null with the top bit of label set, so resuming depends on
        // the fields above having been filled before each suspension.
        return owner.loadWithListener(null, null, null, null, null, this);
    }
}
