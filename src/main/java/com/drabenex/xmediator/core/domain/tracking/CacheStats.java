/*
 * Holds a single ad count. Equality and hashing depend only on that count, so two instances with
 * the same count are interchangeable.
 */
package com.drabenex.xmediator.core.domain.tracking;

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.StringBuilderKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CacheStats {
    public final int adCount;

    public CacheStats(int adCount) {
        this.adCount = adCount;
    }

    @Override
    @NotNull
    public final String toString() {
        // The text begins with "CacheStats(adCount=", and the helper adds the count and the
        // closing ')'.
        return StringBuilderKt.appendField(new StringBuilder("CacheStats(adCount="), this.adCount, ')');
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CacheStats)) {
            return false;
        }
        CacheStats cacheStats = (CacheStats)other;
        // Compares only adCount, which matches hashCode, so equal objects always hash alike.
        return this.adCount == cacheStats.adCount;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.adCount);
    }
}
