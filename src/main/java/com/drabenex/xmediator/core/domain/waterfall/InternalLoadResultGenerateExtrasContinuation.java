/*
 * Saves the suspended state of InternalLoadResultFactory.generateExtras: the waterfall, the two
 * linked maps built so far, the factory, the step label and the value delivered on resume.
 */
package com.drabenex.xmediator.core.domain.waterfall;

import com.drabenex.xmediator.core.domain.waterfall.entities.result.Waterfall2;

import java.util.LinkedHashMap;

import nm.ContinuationImpl;
import nm.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.waterfall.InternalLoadResultFactory", f = "InternalLoadResultFactory.kt", l = 95, m = "generateExtras")
public final class InternalLoadResultGenerateExtrasContinuation extends ContinuationImpl {
    public Waterfall2 waterfall;
    public LinkedHashMap extras;
    public LinkedHashMap mapped;
    public InternalLoadResultFactory factory;
    public Object result;
    public int label;
    public final InternalLoadResultFactory owner;

    public InternalLoadResultGenerateExtrasContinuation(InternalLoadResultFactory internalLoadResultFactory, ContinuationImpl continuation) {
        super(continuation);
        owner = internalLoadResultFactory;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Sets the top bit of label and calls generateExtras again with nulls. Because both maps
        // are LinkedHashMaps, the order in which their entries were inserted is kept across the
        // resume.
        label |= 0x80000000;
        return owner.generateExtras(null, null, null, this);
    }
}
