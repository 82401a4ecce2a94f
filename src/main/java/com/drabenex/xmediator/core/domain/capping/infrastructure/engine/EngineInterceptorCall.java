/*
 * Delays one of two calls on two stored objects: selector 0 passes an AdType and a string to
 * DisabledCappingEngine.describeDisabled, and any other value passes a Request and a
 * GzipRequestBody to RequestCompressionInterceptor.compressionSummary.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure.engine;

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;
import com.drabenex.xmediator.core.infrastructure.api.interceptors.GzipRequestBody;
import com.drabenex.xmediator.core.infrastructure.api.interceptors.RequestCompressionInterceptor;

import kotlin.jvm.functions.Function0;

import xn.Request;

public final class EngineInterceptorCall implements Function0 {
    /**
     * Stored as Object so both branches share the fields; the casts in invoke require callers to
     * pair each selector with arguments of the matching types.
     */
    public final Object first;
    public final Object second;
    public final int switching_field;

    public EngineInterceptorCall(int i, Object obj, Object obj2) {
        this.switching_field = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.switching_field) {
            case 0:
                return DisabledCappingEngine.INSTANCE.describeDisabled((AdType) this.first, (String) this.second);
            default:
                return RequestCompressionInterceptor.compressionSummary((Request) this.first, (GzipRequestBody) this.second);
        }
    }
}
