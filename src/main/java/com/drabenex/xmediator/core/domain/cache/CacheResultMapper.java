/*
 * Single-argument function whose invoke() casts its input by kind: kind 0 describes a
 * CachedInstance through InstanceCacheManager, and every other kind passes the input, cast to
 * j1_2.a_2, to a_2.a.
 */
package com.drabenex.xmediator.core.domain.cache;

import kotlin.jvm.functions.Function1;

import pk.j1_2;

// Mapping function; kind selects which target invoke() runs.
public final class CacheResultMapper implements Function1<Object, Object> {
    public final int kind;

    public CacheResultMapper(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(final Object o) {
        switch (this.kind) {
            case 0: {
                return InstanceCacheManager.describeCachedInstance((com.drabenex.xmediator.core.domain.waterfall.entities.result.CachedInstance) o);
            }
            default: {
                return com.moloco.sdk.internal.http.a_2.a((j1_2.a_2) o);
            }
        }
    }
}
