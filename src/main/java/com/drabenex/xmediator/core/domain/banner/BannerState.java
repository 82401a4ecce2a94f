/*
 * Closed set of banner states, each a single shared instance; equals is not overridden, so states
 * compare by identity.
 */
package com.drabenex.xmediator.core.domain.banner;

import org.jetbrains.annotations.NotNull;

public abstract class BannerState {

    public static final class Idle extends BannerState {
        @NotNull
        public static final Idle INSTANCE = new Idle();
    }

    public static final class Loading extends BannerState {
        @NotNull
        public static final Loading INSTANCE = new Loading();
    }

    public static final class Failed extends BannerState {
        @NotNull
        public static final Failed INSTANCE = new Failed();
    }
}
