/*
 * Describes how retries are configured. A policy is either the shared Disabled value or an Enabled
 * value holding an initial delay, a multiplier and a maximum delay. Enabled values compare and
 * hash by these three fields, so equal settings count as the same policy.
 */
package com.drabenex.xmediator.core.domain.core;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface RetryPolicy {

    /**
     * Disabled keeps the default identity equality, so the shared INSTANCE is the value to pass
     * and compare against.
     */
    public final class Disabled implements RetryPolicy {
        @NotNull
        public static final RetryPolicy.Disabled INSTANCE = new RetryPolicy.Disabled();
    }

    /**
     * The constructor keeps the three values exactly as given. Nothing here limits their range, so
     * what zero or negative values mean is up to the code that uses the policy.
     */
    public final class Enabled implements RetryPolicy {
        public final int initialDelay;
        public final float multiplier;
        public final int maxDelay;

        public Enabled(int initialDelay, float multiplier, int maxDelay) {
            this.initialDelay = initialDelay;
            this.multiplier = multiplier;
            this.maxDelay = maxDelay;
        }

        @Override
        public final int hashCode() {
            return Integer.hashCode(this.maxDelay) + (Float.hashCode(this.multiplier) + Integer.hashCode(this.initialDelay) * 31) * 31;
        }

        @Override
        @NotNull
        public final String toString() {
            StringBuilder builder = new StringBuilder("Enabled(initialDelay=");
            builder.append(this.initialDelay);
            builder.append(", multiplier=");
            builder.append(this.multiplier);
            builder.append(", maxDelay=");
            // The prefix is built here, and appendField is then given maxDelay and the closing
            // ')'.
            builder.append(this.maxDelay);
            builder.append(')');
            return builder.toString();
        }

        @Override
        public final boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof RetryPolicy.Enabled)) {
                return false;
            }
            RetryPolicy.Enabled enabled = (RetryPolicy.Enabled) obj;
            if (this.initialDelay != enabled.initialDelay) {
                return false;
            }
            // Float.compare is used rather than ==, so two NaN multipliers count as equal, and
            // 0.0f and -0.0f count as different.
            if (Float.compare(this.multiplier, enabled.multiplier) != 0) {
                return false;
            }
            return this.maxDelay == enabled.maxDelay;
        }
    }
}
