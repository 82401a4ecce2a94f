/*
 * Records the suspended state of TalneTixServiceInitializer.initializeService while it waits on its
 * one suspension. The configuration and service are parked in fields, and label records the step.
 * On completion, invokeSuspend stores the awaited value in result and calls initializeService
 * again, passing nulls for both arguments and this object as the continuation, so the saved fields
 * supply the real inputs.
 */
package com.drabenex.xmediator.core.domain.talnetix.infrastructure.service;

import android.app.Application;

import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixServiceConfiguration;
import com.drabenex.xmediator.core.domain.talnetix.domain.service.TalneTixService;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.talnetix.infrastructure.service.TalneTixServiceInitializer", f = "TalneTixServiceInitializer.kt", l = {21}, m = "initializeService")
public final class InitializeContinuation extends ContinuationImpl {
    public TalneTixServiceConfiguration savedConfiguration;
    public TalneTixService savedService;
    public Object result;
    public int label;
    public final TalneTixServiceInitializer initializer;

    public InitializeContinuation(TalneTixServiceInitializer talneTixServiceInitializer, ContinuationImpl continuation) {
        super(continuation);
        this.initializer = talneTixServiceInitializer;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Setting the high bit marks re-entry, which is why the null arguments are acceptable
        // here.
        this.label |= Integer.MIN_VALUE;
        return this.initializer.initializeService((Application) null, (TalneTixServiceConfiguration) null, (ContinuationImpl) this);
    }
}
