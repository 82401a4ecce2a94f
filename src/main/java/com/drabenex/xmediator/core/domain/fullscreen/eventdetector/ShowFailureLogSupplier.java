/*
 * Defers building one of four log messages from two untyped arguments. In kinds 1 and 2 the second
 * argument is itself a Function0 message supplier, so wrapping stays lazy end to end. That inner
 * supplier runs only when this one does. Casts follow kind, so mismatched arguments throw
 * ClassCastException at invoke.
 */
package com.drabenex.xmediator.core.domain.fullscreen.eventdetector;

import androidx.camera.camera2.internal.y0_2;

import com.drabenex.xmediator.core.utils.logging.AdTypeLogger;
import com.drabenex.xmediator.mediation.google_ads.internal.AdLogger;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.unity3d.ironsourceads.interstitial.InterstitialAd;

import kotlin.jvm.functions.Function0;

// Shared message supplier; kind selects which message is built from the two arguments.
public final class ShowFailureLogSupplier implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    public ShowFailureLogSupplier(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return FullscreenEventTimeoutDetector.getUnregisterFailedMessage((FullscreenEventTimeoutDetector) this.first, (Exception) this.second);
            case 1:
                // The nested supplier is passed on uninvoked, leaving it to prefixWarnMessage
                // whether and when it runs.
                return AdTypeLogger.prefixWarnMessage((AdTypeLogger) this.first, (Function0) this.second);
            case 2:
                // Builds a prefix from whichever of prefix, label and instanceId are non-null.
                // Each missing part is skipped entirely, brackets included. With prefix "P" and
                // label "Reward" the text starts "(P) Reward ".
                StringBuilder sb = new StringBuilder();
                AdLogger adLogger = (AdLogger) this.first;
                if (adLogger.prefix != null) {
                    sb.append("(");
                    sb.append(adLogger.prefix);
                    sb.append(") ");
                }
                String label = adLogger.label;
                if (label != null) {
                    sb.append(label);
                    sb.append(" ");
                }
                String instanceId = adLogger.instanceId;
                if (instanceId != null) {
                    // The instance id goes through a StringBuilder helper together with the
                    // "(iid:" and ") " pieces.
                    y0_2.d(sb, "(iid:", instanceId, ") ");
                }
                // The inner supplier is invoked only here, after the prefix is built, and its
                // result must be a String or the cast fails.
                return sb.append((String) ((Function0) this.second).invoke()).toString();
            default:
                // Kind 3 and any higher value expect an InterstitialAd first and an
                // IronSourceError second, and rely on the toString of both.
                return "onInterstitialAdFailedToShow: interstitialAd=" + ((InterstitialAd) this.first).getAdInfo() + ", " + ((IronSourceError) this.second);
        }
    }
}
