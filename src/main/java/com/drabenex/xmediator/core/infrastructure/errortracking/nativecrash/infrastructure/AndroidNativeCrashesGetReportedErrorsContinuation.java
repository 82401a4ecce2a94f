/*
 * Keeps the suspended state of AndroidNativeCrashesRepository.getReportedErrors. No locals need
 * saving, so only result and stateBits change between runs. invokeSuspend stores the delivered
 * value, sets the top bit of stateBits while leaving the lower bits unchanged, and calls
 * getReportedErrors again with this object so the method can pick up after its suspension point.
 */
package com.drabenex.xmediator.core.infrastructure.errortracking.nativecrash.infrastructure;

import nm.f_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@f_2(c = "com.drabenex.xmediator.core.infrastructure.errortracking.nativecrash.infrastructure.AndroidNativeCrashesRepository", f = "AndroidNativeCrashesRepository.kt", l = 59, m = "getReportedErrors")
public final class AndroidNativeCrashesGetReportedErrorsContinuation extends nm.d_2 {
    public Object result;
    public int stateBits;
    public final AndroidNativeCrashesRepository owner;

    public AndroidNativeCrashesGetReportedErrorsContinuation(AndroidNativeCrashesRepository androidNativeCrashesRepository, nm.d_2 continuationImpl) {
        super(continuationImpl);
        this.owner = androidNativeCrashesRepository;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Marks this continuation as resumed before re-entering the suspend function.
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.getReportedErrors(this);
    }
}
