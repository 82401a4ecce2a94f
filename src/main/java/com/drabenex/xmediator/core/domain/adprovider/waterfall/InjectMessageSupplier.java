/*
 * Turns one stored String into a message on demand. Kind 0 asks
 * AdPlacementResolver.placementMessage, and any other kind hands an empty builder, the value and a
 * fixed root-missing note to d_2.a.
 */
package com.drabenex.xmediator.core.domain.adprovider.waterfall;

import android.app.Application;

import com.drabenex.xmediator.mediation.applovin.internal.AppLovinWebViewDetector;

import kotlin.jvm.functions.Function0;

public final class InjectMessageSupplier implements Function0<Object> {
    public final int kind;
    public final String value;

    /**
     * The constructor takes value before kind, unlike the sibling suppliers that take kind first.
     */
    public InjectMessageSupplier(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // Only kind 0 is singled out, and every other kind goes to the default branch.
        switch (this.kind) {
            case 0:
                return AdPlacementResolver.placementMessage(this.value);
            default: {
                Application.ActivityLifecycleCallbacks callbacks = AppLovinWebViewDetector.lifecycleCallbacks;
                return android.support.v4.media.d_2.a(
                    new StringBuilder(),
                    this.value,
                    " - injectIntoActivity: root == null"
                );
            }
        }
    }
}
