/*
 * Holds the resumption state for Initialize.updateNetworkMappings. It keeps the initializer and a
 * Map in slots, so the mappings being applied survive suspension, then re-enters the static method
 * with itself.
 */
package com.drabenex.xmediator.core.domain.initialization;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@nm.f_2(c = "com.drabenex.xmediator.core.domain.initialization.Initialize", f = "Initialize.kt", l = {237, 239}, m = "updateNetworkMappings")
public final class UpdateMappingsContinuation extends nm.d_2 {
    public Initialize L$0;
    // The mappings map, kept for the method to read again after it resumes.
    public Map L$1;
    public Object result;
    public final Initialize this$0;
    public int label;

    public UpdateMappingsContinuation(Initialize initialize, nm.d_2 continuation) {
        super(continuation);
        this.this$0 = initialize;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The sign bit on label signals a resumption.
        this.label |= Integer.MIN_VALUE;
        // The map parameter is null, so the resumed call must use L$1.
        return Initialize.updateNetworkMappings(this.this$0, (Map) null, (nm.d_2) this);
    }
}
