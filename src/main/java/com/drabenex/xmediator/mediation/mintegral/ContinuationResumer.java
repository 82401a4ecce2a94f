/*
 * Adapts a SafeContinuation to a Kotlin Function1 callback. The argument is cast to Either and
 * resumed, and Unit is returned.
 */
package com.drabenex.xmediator.mediation.mintegral;

import com.drabenex.xmediator.core.domain.core.Either;
import com.drabenex.xmediator.core.utils.SafeContinuation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ContinuationResumer implements Function1 {
    public final SafeContinuation continuation;

    public ContinuationResumer(SafeContinuation safeContinuation) {
        this.continuation = safeContinuation;
    }

    @Override
    public final Object invoke(Object object) {
        // A non-Either argument makes this cast throw before resume is reached.
        this.continuation.resume((Either)object);
        return Unit.INSTANCE;
    }
}
