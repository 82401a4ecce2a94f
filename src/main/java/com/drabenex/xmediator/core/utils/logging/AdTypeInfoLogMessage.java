/*
 * Produces an info-level message on demand. Variant 0 delegates to AdTypeLogger.prefixInfoMessage.
 * Any other value treats receiver as an AdLogger and puts its tag in parentheses, its label and
 * its instance id in front of the supplier's text. The constructor takes variant as its last
 * argument, unlike the receiver-argument classes nearby.
 */
package com.drabenex.xmediator.core.utils.logging;

import androidx.camera.camera2.internal.y0_2;

import com.drabenex.xmediator.mediation.google_ads.internal.AdLogger;

import kotlin.jvm.functions.Function0;

public final class AdTypeInfoLogMessage implements Function0 {
    public final int variant;
    public final Object receiver;
    public final Function0 supplier;

    public AdTypeInfoLogMessage(Object receiver, Function0 supplier, int variant) {
        this.variant = variant;
        this.receiver = receiver;
        this.supplier = supplier;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                return AdTypeLogger.prefixInfoMessage((AdTypeLogger) receiver, supplier);
            default:
                {
                    // Missing parts are skipped without leaving gaps; tag null, label "Banner" and
                    // text "shown" give "Banner shown".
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
                    // The supplier runs last, once per invoke, and must return a String or the
                    // cast throws.
                    return builder.append((String) supplier.invoke()).toString();
                }
        }
    }
}
