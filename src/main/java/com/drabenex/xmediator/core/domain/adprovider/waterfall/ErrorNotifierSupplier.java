/*
 * Defers one of four results until invoke, by kind: a WaterfallInstanceResolver prefixed-details
 * message, an AppLovin interstitial load-failure text, an n_2$e$a$a.a call on two suppliers, or a
 * NativeEventNotifier show notification.
 */
package com.drabenex.xmediator.core.domain.adprovider.waterfall;

import com.applovin.mediation.MaxError;
import com.drabenex.xmediator.mediation.applovin.internal.ApplovinInterstitialAd;
import com.drabenex.xmediator.mediation.applovin.internal.MaxAdUtilsKt;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.n_2$e$a$a;
import com.weldedor.android.xmediator.core.nativeads.NativeEventNotifier;

import kotlin.jvm.functions.Function0;

public final class ErrorNotifierSupplier implements Function0<Object> {
    public final int kind;
    public final Object first;
    public final Object second;

    public ErrorNotifierSupplier(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * A shortcut for kind 2 that stores its arguments crosswise: function0 goes to second and
     * function02 goes to first.
     */
    public ErrorNotifierSupplier(Function0 function0, Function0 function02) {
        this.kind = 2;
        this.first = function02;
        this.second = function0;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.second;
        Object subject = this.first;
        switch (i) {
            case 0:
                return WaterfallInstanceResolver.prefixedDetails((WaterfallInstanceResolver) subject, (Function0) obj);
            case 1:
                // The text is the ad's description, the failure marker, then MaxAdUtilsKt's
                // description of the MaxError.
                return ((ApplovinInterstitialAd) subject).describe() + " onAdLoadFailed with error: "
                    + MaxAdUtilsKt.describeError((MaxError) obj);
            case 2: {
                Function0 function0 = (Function0) obj;
                // Because of that crossing, ErrorNotifierSupplier(f, g) ends up calling
                // n_2$e$a$a.a(f, g), which restores the shortcut constructor's argument order.
                return n_2$e$a$a.a(
                    function0,
                    (Function0) subject
                );
            }
            default:
                // Every kind from 3 upward, or any negative kind, reaches this notification.
                return NativeEventNotifier.notifyShowed((NativeEventNotifier) subject, (String) obj);
        }
    }
}
