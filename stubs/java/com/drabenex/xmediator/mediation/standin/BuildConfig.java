/*
 * Stand-in for the build constants a mediated network's adapter ships in its package: the
 * debugging suite's integration report reads the adapter's version from here, by class name.
 */
package com.drabenex.xmediator.mediation.standin;

public final class BuildConfig {
    /** The network SDK's version followed by the adapter's own revision. */
    public static final String VERSION_NAME = "1.0.0.0";

    private BuildConfig() {
    }
}
