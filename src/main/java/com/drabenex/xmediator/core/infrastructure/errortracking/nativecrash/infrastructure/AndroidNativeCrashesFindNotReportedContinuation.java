/*
 * Keeps the suspended state of AndroidNativeCrashesRepository.collectUnreportedCrashes. crashes
 * holds the list gathered before the suspension, repository holds the receiver, and result receives
 * the value delivered on resume. invokeSuspend records that value, sets the top bit of stateBits
 * while keeping the lower bits, and calls collectUnreportedCrashes again with this object so the
 * saved list is available.
 */
package com.drabenex.xmediator.core.infrastructure.errortracking.nativecrash.infrastructure;

import java.util.List;

import nm.f_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@f_2(c = "com.drabenex.xmediator.core.infrastructure.errortracking.nativecrash.infrastructure.AndroidNativeCrashesRepository", f = "AndroidNativeCrashesRepository.kt", l = 35, m = "findNotReported")
public final class AndroidNativeCrashesFindNotReportedContinuation extends nm.d_2 {
    public Object result;
    public int stateBits;
    public List crashes;
    public AndroidNativeCrashesRepository repository;
    public final AndroidNativeCrashesRepository owner;

    public AndroidNativeCrashesFindNotReportedContinuation(AndroidNativeCrashesRepository androidNativeCrashesRepository, nm.d_2 continuationImpl) {
        super(continuationImpl);
        this.owner = androidNativeCrashesRepository;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Marks this continuation as resumed before re-entering the suspend function.
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.collectUnreportedCrashes(this);
    }
}
