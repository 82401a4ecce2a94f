/*
 * Builds a log message only when invoke() is called, with kind choosing the format. Kind 0
 * describes a banner load failure using the adapter's placement id and the request status's code
 * and message. Every other kind describes an initialization failure from a UnityAds error and a
 * detail string.
 */
package com.drabenex.xmediator.mediation.inmobi;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.unity3d.ads.UnityAds;

import kotlin.jvm.functions.Function0;

public final class InMobiFailureMessage implements Function0 {
    // Selects which message invoke() builds.
    public final int kind;
    public final Object source;
    public final Object detail;

    public InMobiFailureMessage(int n, Object object, Object object2) {
        this.kind = n;
        this.source = object;
        this.detail = object2;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return "onFailedToLoad placementId " + ((InMobiBannerAdapter)this.source).loadParams.placementId + ": with code " + ((InMobiAdRequestStatus)this.detail).getStatusCode() + " -> " + ((InMobiAdRequestStatus)this.detail).getMessage();
            }
        }
        // Any kind other than 0 ends up here, so source must be a UnityAdsInitializationError and
        // detail a String, or the casts throw ClassCastException.
        return "initialization failed with error " + (UnityAds.UnityAdsInitializationError)this.source + " -> " + (String)this.detail;
    }
}
