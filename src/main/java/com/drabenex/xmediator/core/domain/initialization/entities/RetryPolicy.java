/*
 * Immutable retry setting: a timeoutMillis value, an enabled flag, and a maxAttempts limit that
 * may be null when no limit is given.
 */
package com.drabenex.xmediator.core.domain.initialization.entities;

import org.jetbrains.annotations.Nullable;

public final class RetryPolicy {
    public final long timeoutMillis;

    public final boolean enabled;

    @Nullable
    public final Integer maxAttempts;

    public RetryPolicy(long timeoutMillis, boolean enabled, Integer maxAttempts) {
        this.timeoutMillis = timeoutMillis;
        this.enabled = enabled;
        this.maxAttempts = maxAttempts;
    }
}
