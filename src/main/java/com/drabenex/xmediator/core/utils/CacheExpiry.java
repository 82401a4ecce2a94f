/*
 * Turns a count of hours into the epoch-millisecond instant that many hours before now, either
 * directly or through expirationMapper.
 */
package com.drabenex.xmediator.core.utils;

import com.drabenex.xmediator.core.di.TimeProviderFactory;
import com.drabenex.xmediator.core.domain.core.SystemTimeProvider;

import hm.Lazy;
import hm.LazyKt;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class CacheExpiry {

    @NotNull
    public static final Lazy gatewayLazy = LazyKt.lazy(new TimeProviderFactory(3));

    @NotNull
    public static final Function1<Integer, Long> expirationMapper = new ExpiryMapper();

    public static final SystemTimeProvider createGateway() {
        return new SystemTimeProvider();
    }

    // Current time minus the given number of hours, in milliseconds.
    public static final long expiryTimestamp(int i) {
        ((SystemTimeProvider) gatewayLazy.getValue()).getClass();
        // The long literal makes the multiplication 64-bit, so large hour counts don't overflow
        // int; for 24 the result is now minus 86,400,000.
        return System.currentTimeMillis() - i * 3600000L;
    }
}
