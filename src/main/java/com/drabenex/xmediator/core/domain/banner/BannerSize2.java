/*
 * Describes a banner dimension either as an absolute Points value or as a relative Percentage.
 * Both are value types: equals, hashCode and toString depend only on the wrapped number, so equal
 * sizes can serve as map keys.
 */
package com.drabenex.xmediator.core.domain.banner;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BannerSize2 {

    public static final class Points extends BannerSize2 {
        /**
         * Stored as a long, so Points compares exactly without float rounding.
         */
        public final long value;

        public Points(long value) {
            this.value = value;
        }

        @Override
        @NotNull
        public String toString() {
            return "Points(value=" + this.value + ')';
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Points)) {
                return false;
            }
            Points points = (Points) other;
            // Two Points instances are equal only when their values match exactly. For example,
            // Points(50) equals Points(50), but Points(50) does not equal Percentage(50f), because
            // the instanceof check fails first.
            if (this.value == points.value) {
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            return Long.hashCode(this.value);
        }
    }

    public static final class Percentage extends BannerSize2 {
        /**
         * Kept as given. Nothing here checks that the value lies between 0 and 100, or between 0
         * and 1.
         */
        public final float value;

        public Percentage(float value) {
            this.value = value;
        }

        @Override
        @NotNull
        public String toString() {
            return "Percentage(value=" + this.value + ')';
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Percentage)) {
                return false;
            }
            Percentage percentage = (Percentage) other;
            // Float.compare is used instead of == so that NaN equals NaN and 0f differs from -0f,
            // keeping equals consistent with Float.hashCode. For example, Percentage(0f) and
            // Percentage(-0f) are not equal.
            if (Float.compare(this.value, percentage.value) == 0) {
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            return Float.hashCode(this.value);
        }
    }
}
