/*
 * Holds the resumption state for InitializationRequestFactory.createSettings. It offers typed slots
 * for that method's working values, such as user properties, core context, tracking and request
 * data, plus two flags. It re-enters createSettings with itself so the method can pick up where it
 * stopped.
 */
package com.drabenex.xmediator.core.domain.initialization;

import com.drabenex.xmediator.core.api.entities.UserProperties;
import com.drabenex.xmediator.core.domain.core.CoreContext;
import com.drabenex.xmediator.core.domain.tracking.TrackingData;
import com.drabenex.xmediator.core.domain.waterfall.entities.request.RequestData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@nm.f_2(c = "com.drabenex.xmediator.core.domain.initialization.InitializationRequestFactory", f = "InitializationRequestFactory.kt", l = {38, 40}, m = "build")
public final class InitRequestBuildContinuation extends nm.d_2 {
    // L$0 to L$5 and Z$0 to Z$1 are slots where createSettings can keep its locals across a
    // suspension.
    public InitializationRequestFactory L$0;
    public String L$1;
    public UserProperties L$2;
    public CoreContext L$3;
    public TrackingData L$4;
    public RequestData L$5;
    public boolean Z$0;
    public boolean Z$1;
    // Receives the value delivered on resumption.
    public Object result;
    public final InitializationRequestFactory this$0;
    public int label;

    public InitRequestBuildContinuation(InitializationRequestFactory initializationRequestFactory, nm.d_2 continuation) {
        super(continuation);
        this.this$0 = initializationRequestFactory;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks this call to createSettings as a resumption, not
        // a new call.
        this.label |= Integer.MIN_VALUE;
        // createSettings takes only the continuation here, so its inputs must come from the factory
        // or from the slots above.
        return this.this$0.createSettings(this);
    }
}
