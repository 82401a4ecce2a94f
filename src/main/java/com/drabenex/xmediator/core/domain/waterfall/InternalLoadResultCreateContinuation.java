/*
 * Carries the suspended state of InternalLoadResultFactory's create method so that it can resume
 * after one of its waits. Between steps, the fields keep the placement id, ad type, waterfall,
 * custom properties, instance list, request, both ids and the extras map. label holds the next
 * step, and result holds the value that is handed back on resume.
 */
package com.drabenex.xmediator.core.domain.waterfall;

import com.drabenex.xmediator.core.api.entities.CustomProperties;
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;
import com.drabenex.xmediator.core.domain.waterfall.entities.request.LoadRequest;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.Waterfall2;

import java.util.List;
import java.util.Map;

import nm.ContinuationImpl;
import nm.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.waterfall.InternalLoadResultFactory", f = "InternalLoadResultFactory.kt", l = {38, 43}, m = "create$com_weldedor_android_xmediator_core")
public final class InternalLoadResultCreateContinuation extends ContinuationImpl {
    public InternalLoadResultFactory factory;
    public String placementId;
    public AdType adType;
    public Waterfall2 waterfall;
    public CustomProperties customProperties;
    public List instances;
    public LoadRequest request;
    public String waterfallId;
    public String id;
    public Map extras;
    public Object result;
    public int label;
    // The factory whose create method is called again; it is fixed at construction.
    public final InternalLoadResultFactory owner;

    public InternalLoadResultCreateContinuation(InternalLoadResultFactory internalLoadResultFactory, ContinuationImpl continuation) {
        super(continuation);
        owner = internalLoadResultFactory;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Sets the top bit of label and then calls create again with six null arguments, so
        // create's inputs survive only in this object's fields.
        label |= 0x80000000;
        return owner.create$com_weldedor_android_xmediator_core(null, null, null, null, null, null, this);
    }
}
