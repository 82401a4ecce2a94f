/*
 * Produces a message on demand; variant 0 delegates to AdTypeLogger.prefixErrorMessage. Any other
 * value treats receiver as an AdLogger and places its tag in parentheses, its label and its
 * instance id in front of the supplier's text. Variant is the last constructor argument.
 */
package com.drabenex.xmediator.core.utils.logging;

import androidx.camera.camera2.internal.y0_2;

import com.drabenex.xmediator.mediation.google_ads.internal.AdLogger;

import kotlin.jvm.functions.Function0;

public final class AdInfoLogMessage implements Function0 {
    public final int variant;
    public final Object receiver;
    public final Function0 supplier;

    public AdInfoLogMessage(Object receiver, Function0 supplier, int variant) {
        this.variant = variant;
        this.receiver = receiver;
        this.supplier = supplier;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                return AdTypeLogger.prefixErrorMessage((AdTypeLogger) receiver, supplier);
            default:
                {
                    // With tag "A", label null, no instance id and text "err", the output is "(A)
                    // err"; null parts add nothing.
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
                    // The supplier is invoked only after the prefix is built and must yield a
                    // String, otherwise the cast throws.
                    return builder.append((String) supplier.invoke()).toString();
                }
        }
    }
}
