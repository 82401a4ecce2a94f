/*
 * Puts four unrelated computations behind one Function0, picked by kind and fed the stored pair: a
 * waterfall start message, an injection-failure text, an Inneractive impression line, and an M$d.a
 * call on a View.
 */
package com.drabenex.xmediator.core.domain.adprovider.waterfall;

import android.app.Application;
import android.view.View;

import com.drabenex.xmediator.core.domain.waterfall.entities.result.Waterfall;
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinWebViewDetector;
import com.fyber.inneractive.sdk.external.ImpressionData;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.M$d;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.M$d$a;

import kotlin.jvm.functions.Function0;

public final class InjectFailureSupplier implements Function0<Object> {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Callers must pair kind with matching types for first and second, because nothing checks them
     * until invoke casts.
     */
    public InjectFailureSupplier(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.second;
        Object subject = this.first;
        switch (i) {
            case 0:
                return WaterfallLoader.startingWaterfallMessage((WaterfallLoader) subject, (Waterfall) obj);
            case 1: {
                Application.ActivityLifecycleCallbacks callbacks = AppLovinWebViewDetector.lifecycleCallbacks;
                // The builder already holds subject followed by " - Failed to inject: " when it
                // goes to a_2.b along with the Throwable.
                return androidx.compose.foundation.interaction.a_2.b(
                    (Throwable) obj,
                    new StringBuilder().append((String) subject).append(" - Failed to inject: ")
                );
            }
            case 2:
                // Concatenation goes through String.valueOf, so a null ImpressionData prints as
                // "null", but a null spot throws when getRequestedSpotId is called.
                return "onAdImpression: id ->  " + ((InneractiveAdSpot) subject).getRequestedSpotId()
                    + " | ImpressionData ->  " + ((ImpressionData) obj);
            default:
                // Every kind from 3 upward, and any negative kind, reaches this call.
                return M$d.a((View) subject, (M$d$a) obj);
        }
    }
}
