/*
 * Stateless one-argument function that casts its input to CacheInfo and returns
 * CacheDescriptors.toDescriptorKey of it, usable as a key selector.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

import com.drabenex.xmediator.core.domain.cache.CacheInfo;

import kotlin.jvm.functions.Function1;

public final class CacheDescriptorKeyMapper implements Function1 {
    @Override
    public final Object invoke(final Object value) {
        return CacheDescriptors.toDescriptorKey((CacheInfo) value);
    }
}
