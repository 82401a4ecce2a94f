/*
 * Builds one of three log texts from a single string when invoked. kind selects between a resolver
 * log message, an injection notice and an interstitial show message. The string is passed to the
 * selected branch unchanged.
 */
package com.drabenex.xmediator.core.domain.adprovider.waterfall;

import android.app.Application;

import com.drabenex.xmediator.mediation.applovin.internal.ActivityLifecycleTracker;
import com.weldedor.android.xmediator.core.api.InterstitialAds;

import kotlin.jvm.functions.Function0;

public final class LogMessageFunction implements Function0 {
    public final int kind;
    public final String text;

    /**
     * The constructor takes the text first and the kind second, the reverse of the other function
     * classes in this package.
     */
    public LogMessageFunction(String str, int i) {
        this.kind = i;
        this.text = str;
    }

    @Override
    public final Object invoke() {
        String placement = this.text;
        switch (this.kind) {
            case 0:
                return InstanceResolverKt.logMessage(placement);
            case 1:
                // Reads the tracker so its class is initialised before the message is built.
                Application.ActivityLifecycleCallbacks tracker = ActivityLifecycleTracker.INSTANCE;
                // Example: with text "main", this returns "main - injectIntoActivity: !active".
                return android.support.v4.media.d_2.a(new StringBuilder(), placement, " - injectIntoActivity: !active");
            default:
                return InterstitialAds.showPlacementMessage(placement);
        }
    }
}
