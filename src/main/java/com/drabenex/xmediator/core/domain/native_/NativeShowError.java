/*
 * Set of reasons a native ad could not be shown, each with a readable toString for logs. Most
 * cases carry no data and are used through a shared INSTANCE, so they can be compared by identity.
 * Capped and FailedToShow have no shared instance and are created per use. Only FailedToShow
 * carries a value, the adapter's optional error code.
 */
package com.drabenex.xmediator.core.domain.native_;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract sealed class NativeShowError {

    public static final class Blocked extends NativeShowError {
        @NotNull public static final Blocked INSTANCE = new Blocked();

        @Override @NotNull public final String toString() { return "NativeShowError.Blocked"; }
    }

    /**
     * With no INSTANCE and no equals override, two separately created Capped values are never
     * equal, so check for them with instanceof.
     */
    public static final class Capped extends NativeShowError {
        @Override
        @NotNull
        public final String toString() { return "NativeShowError.Capped(ruleId=null)"; }
    }

    public static final class Destroyed extends NativeShowError {
        @NotNull public static final Destroyed INSTANCE = new Destroyed();

        @Override @NotNull public final String toString() { return "NativeShowError.Destroyed"; }
    }

    public static final class FailedToLoad extends NativeShowError {
        @NotNull public static final FailedToLoad INSTANCE = new FailedToLoad();

        @Override @NotNull public final String toString() { return "NativeShowError.FailedToLoad"; }
    }

    public static final class FailedToShow extends NativeShowError {
        /**
         * This is null when the adapter reported no code, and toString then prints
         * adapterCode=null.
         */
        @Nullable
        public final Integer adapterCode;

        /**
         * No-argument form for failures that come without an adapter code.
         */
        public FailedToShow() { this(null); }
        public FailedToShow(@Nullable Integer adapterCode) { this.adapterCode = adapterCode; }

        @Override
        @NotNull
        public final String toString() { return "NativeShowError.FailedToShow(adapterCode=" + adapterCode + ")"; }
    }

    public static final class Loading extends NativeShowError {
        @NotNull public static final Loading INSTANCE = new Loading();

        @Override @NotNull public final String toString() { return "NativeShowError.Loading"; }
    }

    public static final class NoLongerAvailable extends NativeShowError {
        @NotNull public static final NoLongerAvailable INSTANCE = new NoLongerAvailable();

        @Override @NotNull public final String toString() { return "NativeShowError.NoLongerAvailable"; }
    }

    public static final class NotRequested extends NativeShowError {
        @NotNull public static final NotRequested INSTANCE = new NotRequested();

        @Override @NotNull public final String toString() { return "NativeShowError.NotRequested"; }
    }

    public static final class Unexpected extends NativeShowError {
        @NotNull public static final Unexpected INSTANCE = new Unexpected();

        @Override @NotNull public final String toString() { return "NativeShowError.Unexpected"; }
    }
}
