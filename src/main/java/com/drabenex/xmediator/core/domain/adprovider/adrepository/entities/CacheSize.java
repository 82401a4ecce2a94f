/*
 * Holds an immutable min and max pair with value equality over both fields and a readable text
 * form.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.entities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CacheSize {
    public final int max;
    public final int min;

    /**
     * Both values are stored as given, and nothing checks that min is at most max or that either
     * is non-negative.
     */
    public CacheSize(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CacheSize)) {
            return false;
        }
        CacheSize cacheSize = (CacheSize) other;
        return this.min == cacheSize.min && this.max == cacheSize.max;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the int itself, so min=1, max=2 gives 1*31+2 = 33, while
        // swapping them gives 2*31+1 = 63.
        return Integer.hashCode(this.max) + (Integer.hashCode(this.min) * 31);
    }

    @Override
    @NotNull
    public String toString() {
        // The builder already holds "Cache(min=<min>, max=" when it is handed to appendAndBuild
        // together with max and ')'.
        return StringBuilderKt.appendAndBuild(
            new StringBuilder("Cache(min=").append(this.min).append(", max="),
            this.max,
            ')'
        );
    }
}
