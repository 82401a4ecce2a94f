/*
 * Single-argument function that, for kind 0, describes a WaterfallRequest through
 * InstanceCacheManager and, for any other kind, parses a String into a level through
 * XMediatorToggles.parseLevel.
 */
package com.drabenex.xmediator.core.domain.cache;

import com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallRequest;
import com.drabenex.xmediator.core.utils.XMediatorToggles;

import kotlin.jvm.functions.Function1;

// Mapping function; kind selects which target invoke() runs.
public final class CacheActionMapper implements Function1<Object, Object> {
    public final int kind;

    public CacheActionMapper(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(final Object o) {
        switch (this.kind) {
            case 0: {
                return InstanceCacheManager.describeRequest((WaterfallRequest) o);
            }
            // Reached for every kind except 0, so the input must then be a String.
            default: {
                return XMediatorToggles.parseLevel((String) o);
            }
        }
    }
}
