/*
 * Models how a banner refreshes: Milliseconds carries a refresh period and a delay, while Disabled
 * and NoRefresh are distinct shared singletons. Milliseconds is a value type with field-based
 * equals and hashCode. The two singletons compare by identity, so Disabled never equals NoRefresh.
 */
package com.drabenex.xmediator.core.domain.banner;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class RefreshInterval {

    public static final class Milliseconds extends RefreshInterval {
        public final long refreshMillis;
        /**
         * Held separately from refreshMillis; no relation between the two values, such as ordering
         * or sign, is checked here.
         */
        public final long delayMillis;

        public Milliseconds(long refreshMillis, long delayMillis) {
            this.refreshMillis = refreshMillis;
            this.delayMillis = delayMillis;
        }

        @Override
        @NotNull
        public String toString() {
            StringBuilder builder = new StringBuilder("Milliseconds(refresh=");
            builder.append(this.refreshMillis);
            builder.append(", delay=");
            builder.append(this.delayMillis);
            builder.append(')');
            return builder.toString();
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Milliseconds)) {
                return false;
            }
            Milliseconds milliseconds = (Milliseconds) other;
            // Both fields must match. Milliseconds(1000, 0) and Milliseconds(1000, 5) differ on
            // delay alone.
            if (this.refreshMillis != milliseconds.refreshMillis) {
                return false;
            }
            return this.delayMillis == milliseconds.delayMillis;
        }

        @Override
        public int hashCode() {
            // Combines the fields as 31 times the refresh hash plus the delay hash. For example,
            // refresh 1000 with delay 0 hashes to 31000, since Long.hashCode of a small
            // non-negative long is its value.
            int hash = Long.hashCode(this.refreshMillis) * 31;
            return Long.hashCode(this.delayMillis) + hash;
        }
    }

    public static final class Disabled extends RefreshInterval {
        @NotNull
        public static final Disabled INSTANCE = new Disabled();
    }

    public static final class NoRefresh extends RefreshInterval {
        @NotNull
        public static final NoRefresh INSTANCE = new NoRefresh();
    }
}
