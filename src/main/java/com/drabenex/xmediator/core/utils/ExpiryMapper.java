/*
 * A Function1 that unboxes an Integer hour count and returns CacheExpiry.expiryTimestamp for it.
 */
package com.drabenex.xmediator.core.utils;

import kotlin.jvm.functions.Function1;

public final class ExpiryMapper implements Function1 {
    @Override
    public final Object invoke(Object o) {
        return CacheExpiry.expiryTimestamp(((Integer) o).intValue());
    }
}
