/*
 * Builds a log message only when invoke runs, so the string work happens at that moment rather
 * than when the object is created. receiver and argument are stored untyped and cast per branch,
 * so a pair that does not match the chosen variant throws ClassCastException. Variant 0 delegates
 * to AdTypeLogger.prefixDebugMessage. Variant 1 puts an AdLogger's tag, label and instance id in
 * front of the supplied text. Other values describe an interstitial handler's creative and request
 * ids.
 */
package com.drabenex.xmediator.core.utils.logging;

import androidx.camera.camera2.internal.y0_2;

import com.drabenex.xmediator.mediation.google_ads.internal.AdLogger;
import com.drabenex.xmediator.mediation.mintegral.adapters.bidder.InterstitialBidderCustomAdapter;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.strategy.base.BaseAdHandler;

import kotlin.jvm.functions.Function0;

// Shared message supplier; the variant selects which message is built.
public final class LogMessageSupplier implements Function0 {
    public final int variant;
    public final Object receiver;
    public final Object argument;

    public LogMessageSupplier(int variant, Object receiver, Object argument) {
        this.variant = variant;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                return AdTypeLogger.Companion.prefixDebugMessage((AdTypeLogger) receiver, (Function0) argument);
            case 1:
                {
                    // Each part is added only when it is non-null and ends with a space. With tag
                    // "T", label "L", no instance id and supplied text "ok", the result is "(T) L
                    // ok".
                    StringBuilder builder = new StringBuilder();
                    AdLogger adLogger = (AdLogger) receiver;
                    if (adLogger.tag != null) {
                        builder.append("(");
                        builder.append(adLogger.tag);
                        builder.append(") ");
                    }
                    String label = adLogger.label;
                    if (label != null) {
                        builder.append(label);
                        builder.append(" ");
                    }
                    String instanceId = adLogger.instanceId;
                    if (instanceId != null) {
                        y0_2.d(builder, "(iid:", instanceId, ") ");
                    }
                    return builder.append((String) ((Function0) argument).invoke()).toString();
                }
            default:
                {
                    // A null interstitialHandler is not an error. Both lookups are null-checked
                    // separately, and each missing id prints as "null".
                    StringBuilder builder = new StringBuilder("onResourceLoadSuccess creativeId ");
                    InterstitialBidderCustomAdapter adapter = (InterstitialBidderCustomAdapter) receiver;
                    BaseAdHandler handler = adapter.interstitialHandler;
                    StringBuilder builder1 = builder.append(handler != null ? handler.getCreativeIdWithUnitId() : null)
                            .append(" requestId: ");
                    BaseAdHandler handler1 = adapter.interstitialHandler;
                    return builder1.append(handler1 != null ? handler1.getRequestId() : null).append(" for ").append((MBridgeIds) argument)
                            .toString();
                }
        }
    }
}
