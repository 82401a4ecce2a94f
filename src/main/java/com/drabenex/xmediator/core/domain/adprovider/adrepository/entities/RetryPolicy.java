/*
 * Immutable triple of an initial delay in milliseconds, a limit and a base, compared field by
 * field. The no-argument constructor fills in fixed defaults.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.entities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RetryPolicy {
    public final int base;
    public final long initialDelayMillis;
    public final int limit;

    /**
     * The defaults are initialDelayMillis 10000, limit 6 and base 2, passed in the delay, limit,
     * base order of the full constructor.
     */
    public RetryPolicy() {
        this(10000L, 6, 2);
    }

    /**
     * The parameter order (delay, limit, base) differs from the order the fields are declared in,
     * so callers must follow this signature.
     */
    public RetryPolicy(long initialDelayMillis, int limit, int base) {
        this.initialDelayMillis = initialDelayMillis;
        this.limit = limit;
        this.base = base;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RetryPolicy)) {
            return false;
        }
        RetryPolicy retryPolicy = (RetryPolicy) other;
        return this.initialDelayMillis == retryPolicy.initialDelayMillis
            && this.limit == retryPolicy.limit
            && this.base == retryPolicy.base;
    }

    @Override
    public int hashCode() {
        // Long.hashCode folds the 64-bit delay into an int, which is multiplied by 31 and combined
        // with limit through addHash. Base is added last.
        return Integer.hashCode(this.base) + HashKt.addHash(
            this.limit,
            Long.hashCode(this.initialDelayMillis) * 31,
            31
        );
    }

    @Override
    @NotNull
    public String toString() {
        return StringBuilderKt.appendAndBuild(
            new StringBuilder("Retry(initialDelayMillis=").append(this.initialDelayMillis)
            .append(", limit=")
            .append(this.limit)
            .append(", base="),
            this.base,
            ')'
        );
    }
}
