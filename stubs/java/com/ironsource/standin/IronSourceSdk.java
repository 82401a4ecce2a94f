// Stand-in for the one ironSource/LevelPlay SDK start a process has, shared by the LevelPlay
// entry point and the ironSource ads entry point: started by a non-blank app key. Also the fill
// rule and the error codes the stand-in's ads answer with.
package com.ironsource.standin;

import java.util.concurrent.atomic.AtomicInteger;

import standin.ads.AdScreen;

public final class IronSourceSdk {
    public static final int NO_FILL = 204;
    public static final int NOT_STARTED = 600;
    public static final int INVALID_APP_KEY = 601;
    public static final int NOT_READY = 602;
    public static final int NO_ACTIVITY = 603;
    public static final int INVALID_PAYLOAD = 604;

    private static volatile String appKey;
    private static final AtomicInteger ads = new AtomicInteger();

    private IronSourceSdk() {
    }

    /** Starts the SDK with the app key; a blank key leaves it as it was and answers false. */
    public static synchronized boolean start(String key) {
        if (key == null || key.trim().isEmpty()) {
            return false;
        }
        appKey = key;
        return true;
    }

    public static boolean isStarted() {
        return appKey != null;
    }

    /** A placement, instance or ad unit id gets an ad unless it is blank or names "nofill". */
    public static boolean hasFill(String id) {
        return AdScreen.hasFill(id);
    }

    /** A new id for each ad that loads, naming what it was loaded for. */
    public static String nextAdId(String id) {
        return id + "-" + ads.incrementAndGet();
    }
}
