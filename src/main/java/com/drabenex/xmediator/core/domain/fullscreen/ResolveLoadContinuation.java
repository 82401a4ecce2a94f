/*
 * Holds the saved state of a suspended Fullscreen.resolveLoad call. When resumed, it records the
 * result and calls resolveLoad again, passing itself.
 */
package com.drabenex.xmediator.core.domain.fullscreen;

import nm.f_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@f_2(c = "com.drabenex.xmediator.core.domain.fullscreen.Fullscreen", f = "Fullscreen.kt", l = {325}, m = "resolveLoad")
public final class ResolveLoadContinuation extends nm.d_2 {

    public Fullscreen instance;
    public Object result;
    public int label;
    public final Fullscreen fullscreen;

    public ResolveLoadContinuation(Fullscreen fullscreen, nm.d_2 continuation) {
        super(continuation);
        this.fullscreen = fullscreen;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // The sign bit is set on every resume, and the lower bits are left as they were for
        // resolveLoad to read. The second argument is passed as null.
        this.label |= Integer.MIN_VALUE;
        return Fullscreen.resolveLoad(this.fullscreen, null, this);
    }
}
