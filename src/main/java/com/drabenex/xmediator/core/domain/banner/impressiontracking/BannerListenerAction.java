/*
 * Defers either a log-message call on ImpressionTracker3 with a Function0 argument (kind 0) or the
 * removal of a listener from a BannerEventNotifier (every other kind), casting the stored receiver
 * and argument only when invoke() runs.
 */
package com.drabenex.xmediator.core.domain.banner.impressiontracking;

import com.weldedor.android.xmediator.core.api.BannerAds;
import com.weldedor.android.xmediator.core.banner.BannerEventNotifier;

import kotlin.jvm.functions.Function0;

// Deferred call; kind selects which target invoke() runs.
public final class BannerListenerAction implements Function0<Object> {
    public final int kind;
    public final Object receiver;
    public final Object argument;

    public BannerListenerAction(final int kind, final Object receiver, final Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return ImpressionTracker3.formatLogMessage((ImpressionTracker3) this.receiver, (Function0) this.argument);
            }
            // Reached for any kind except 0, for example 1, so receiver and argument must be the
            // notifier and the listener.
            default: {
                return BannerEventNotifier.removeFromListeners((BannerEventNotifier) this.receiver, (BannerAds.Listener) this.argument);
            }
        }
    }
}
