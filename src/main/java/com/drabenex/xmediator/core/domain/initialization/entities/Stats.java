/*
 * Immutable pair of hour counts, historyHours and maxHistoryHours, compared by value; nothing ties
 * one to the other, so historyHours may exceed maxHistoryHours.
 */
package com.drabenex.xmediator.core.domain.initialization.entities;

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.StringBuilderKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Stats {
    public final int historyHours;

    public final int maxHistoryHours;

    public Stats(int historyHours, int maxHistoryHours) {
        this.historyHours = historyHours;
        this.maxHistoryHours = maxHistoryHours;
    }

    @Override
    @NotNull
    public final String toString() {
        StringBuilder sb = new StringBuilder("Stats(historyHours=");
        sb.append(this.historyHours);
        sb.append(", maxHistoryHours=");
        return StringBuilderKt.appendField(sb, maxHistoryHours, ')');
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        // A StatsParams with the same numbers is not equal here, even though its hash matches.
        if (!(other instanceof Stats)) {
            return false;
        }
        Stats thatStats = (Stats) other;
        if (this.historyHours != thatStats.historyHours) {
            return false;
        }
        return this.maxHistoryHours == thatStats.maxHistoryHours;
    }

    @Override
    public final int hashCode() {
        // Plain 31-multiplier hash: historyHours 24 and maxHistoryHours 72 give 24 * 31 + 72 =
        // 816, and large values wrap around in int arithmetic.
        return Integer.hashCode(maxHistoryHours) + (Integer.hashCode(this.historyHours) * 31);
    }
}
