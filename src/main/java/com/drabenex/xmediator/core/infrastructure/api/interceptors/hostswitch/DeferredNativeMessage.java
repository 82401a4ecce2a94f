/*
 * Builds a message from two stored values only when invoke runs, with kind picking the pair. The
 * pairs are two strings for a host-switch message, an interstitial ad and MaxError for a display
 * failure, or a placement name and a notifier for a click notification.
 */
package com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch;

import com.applovin.mediation.MaxError;
import com.drabenex.xmediator.mediation.applovin.internal.ApplovinInterstitialAd;
import com.drabenex.xmediator.mediation.applovin.internal.MaxAdUtilsKt;
import com.weldedor.android.xmediator.core.nativeads.NativeEventNotifier;

import kotlin.jvm.functions.Function0;

// Lazily built value; kind selects which pair of sources is used.
public final class DeferredNativeMessage implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    public DeferredNativeMessage(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return "Switching from " + ((String) this.first) + " to " + ((String) this.second) + ".";
            case 1:
                return ((ApplovinInterstitialAd) this.first).describe() + " onAdDisplayFailed with error: " + MaxAdUtilsKt.describeError((MaxError) this.second);
            default:
                return NativeEventNotifier.notifyClicked((NativeEventNotifier) this.second, (String) this.first);
        }
    }

    /**
     * Fixes kind at 2 and puts the notifier in second and the name in first. This is the order in
     * which the default branch of invoke casts them.
     */
    public DeferredNativeMessage(NativeEventNotifier notifier, String placementName) {
        this.kind = 2;
        this.second = notifier;
        this.first = placementName;
    }
}
