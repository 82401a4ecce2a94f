/*
 * Immutable pair of hour counts with the same fields, equality and hashing as Stats but a distinct
 * type, so a StatsParams and a Stats never compare equal.
 */
package com.drabenex.xmediator.core.domain.initialization.entities;

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.StringBuilderKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class StatsParams {
    public final int historyHours;

    public final int maxHistoryHours;

    public StatsParams(int historyHours, int maxHistoryHours) {
        this.historyHours = historyHours;
        this.maxHistoryHours = maxHistoryHours;
    }

    @Override
    @NotNull
    public final String toString() {
        StringBuilder sb = new StringBuilder("StatsParams(historyHours=");
        sb.append(this.historyHours);
        sb.append(", maxHistoryHours=");
        // The last field and the closing parenthesis go through StringBuilderKt.appendAndBuild, whose
        // return value is the returned string.
        return StringBuilderKt.appendAndBuild(sb, maxHistoryHours, ')');
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StatsParams)) {
            return false;
        }
        StatsParams thatStatsParams = (StatsParams) other;
        if (this.historyHours != thatStatsParams.historyHours) {
            return false;
        }
        return this.maxHistoryHours == thatStatsParams.maxHistoryHours;
    }

    @Override
    public final int hashCode() {
        // With historyHours 48 and maxHistoryHours 168 the hash is 48 * 31 + 168 = 1656, so equal
        // objects hash alike.
        return Integer.hashCode(maxHistoryHours) + (Integer.hashCode(this.historyHours) * 31);
    }
}
