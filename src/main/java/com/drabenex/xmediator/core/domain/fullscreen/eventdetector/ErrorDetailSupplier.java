/*
 * Defers building one of six diagnostic messages from a single value, choosing the text by kind.
 * Cases 0, 4 and 5 delegate to static helpers. Cases 1 to 3 format the text here. Nothing is read
 * from the value until invoke runs, so the message reflects the object's state at that moment.
 */
package com.drabenex.xmediator.core.domain.fullscreen.eventdetector;

import android.app.Activity;

import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleRewardedC2SRender;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.C;
import com.unity3d.ironsourceads.interstitial.InterstitialAd;
import com.weldedor.android.xmediator.core.domain.context.TopActivitiesLifecycleCallbacks;

import kotlin.jvm.functions.Function0;

// Shared message supplier; kind selects which message is built from the value.
public final class ErrorDetailSupplier implements Function0 {
    public final int kind;
    public final Object value;

    public ErrorDetailSupplier(Object obj, int i) {
        this.kind = i;
        this.value = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return FullscreenEventTimeoutDetector.getUnregisteredMessage((FullscreenEventTimeoutDetector) this.value);
            case 1:
                // The cast result is kept in a local because three of its accessors are used.
                InneractiveUnitController.AdDisplayError adDisplayError = (InneractiveUnitController.AdDisplayError) this.value;
                // The message, localized message and stack trace are joined with "/" separators
                // after the "onAdEnteredErrorState: error " prefix.
                return "onAdEnteredErrorState: error " + adDisplayError.getMessage() + "/" + adDisplayError.getLocalizedMessage() + "/" + java.util.Arrays.toString(adDisplayError.getStackTrace());
            case 2:
                // The ad's info is concatenated as an object, so its toString supplies the text.
                return "onInterstitialAdLoaded: " + ((InterstitialAd) this.value).getAdInfo();
            case 3:
                // Combines the render's logTag with the ": onAdShowed" text through a
                // StringBuilder helper.
                return android.support.v4.media.d_2.a(new StringBuilder(), ((PangleRewardedC2SRender) this.value).logTag, ": onAdShowed");
            case 4:
                return C.a((C) this.value);
            // Every kind other than 0 to 4 treats the value as an Activity and delegates to the
            // lifecycle callbacks' fallback message.
            default:
                return TopActivitiesLifecycleCallbacks.topActivityFallbackMessage((Activity) this.value);
        }
    }
}
