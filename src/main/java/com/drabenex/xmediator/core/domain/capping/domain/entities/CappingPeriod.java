/*
 * Models the span over which capping applies as a closed set of three subclasses: a lifetime span,
 * a rolling window holding a duration, and a session span. Lifetime and Session2 keep no state and
 * expose a shared instance, while RollingWindow compares by its duration, so two windows with
 * equal durations are equal and hash alike.
 */
package com.drabenex.xmediator.core.domain.capping.domain.entities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class CappingPeriod {

    public static final class Lifetime extends com.drabenex.xmediator.core.domain.capping.domain.entities.CappingPeriod {

        @NotNull
        public static final com.drabenex.xmediator.core.domain.capping.domain.entities.CappingPeriod.Lifetime instance = new CappingPeriod.Lifetime();

        /**
         * Any Lifetime equals any other, so even a separately created Lifetime matches instance.
         */
        @Override
        public final boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof CappingPeriod.Lifetime)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // A fixed constant keeps this consistent with equals: every Lifetime hashes the same.
            return 451908345;
        }

        @Override
        @NotNull
        public final String toString() {
            return "Lifetime";
        }
    }

    public static final class RollingWindow extends com.drabenex.xmediator.core.domain.capping.domain.entities.CappingPeriod {

        /**
         * Raw long handed to the Duration helpers below, both for equality and for the string
         * form.
         */
        public final long duration;

        public RollingWindow(long duration) {
            this.duration = duration;
        }

        @Override
        public final int hashCode() {
            long duration = this.duration;
            kotlin.time.Duration.Companion companion = kotlin.time.Duration.Companion;
            // Hashes the raw long: Long.hashCode folds the high 32 bits into the low, so a
            // duration of 5 hashes to 5.
            return Long.hashCode(duration);
        }

        @Override
        public final boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof CappingPeriod.RollingWindow)) {
                return false;
            }
            CappingPeriod.RollingWindow other = (CappingPeriod.RollingWindow) o;
            // Equality is decided by Duration.e on the two stored durations.
            if (!kotlin.time.Duration.e(duration, other.duration)) {
                return false;
            }
            return true;
        }

        @Override
        @NotNull
        public final String toString() {
            return "RollingWindow(duration=" + kotlin.time.Duration.m(duration) + ")";
        }
    }

    public static final class Session2 extends com.drabenex.xmediator.core.domain.capping.domain.entities.CappingPeriod {

        @NotNull
        public static final com.drabenex.xmediator.core.domain.capping.domain.entities.CappingPeriod.Session2 instance = new CappingPeriod.Session2();

        @Override
        public final boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            // Like Lifetime, every Session2 equals every other, and toString reports it as
            // "Session" rather than the class name.
            if (!(o instanceof CappingPeriod.Session2)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return 444558694;
        }

        @Override
        @NotNull
        public final String toString() {
            return "Session";
        }
    }
}
