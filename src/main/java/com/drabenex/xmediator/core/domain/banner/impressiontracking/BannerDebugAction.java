/*
 * Stores a single receiver and a kind, then on invoke() casts the receiver to the type that kind
 * needs and returns the message built from it. Kinds 0 to 3 each have a branch; anything else
 * treats the receiver as an Exception.
 */
package com.drabenex.xmediator.core.domain.banner.impressiontracking;

import com.drabenex.xmediator.core.domain.native_.NativeAd;
import com.drabenex.xmediator.core.domain.native_.NativeAutorefreshManager;
import com.drabenex.xmediator.mediation.applovin.max.aps.MaxMediationAPS;
import com.drabenex.xmediator.mediation.inmobi.InMobiBannerAdapter;
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsHelper;

import kotlin.jvm.functions.Function0;

// Deferred call; kind selects which target invoke() runs.
public final class BannerDebugAction implements Function0<Object> {
    public final int kind;
    public final Object receiver;

    /**
     * Takes the receiver before the kind, the reverse of the three-field action classes, so
     * argument order matters when constructing.
     */
    public BannerDebugAction(final Object receiver, final int kind) {
        this.kind = kind;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return ImpressionTracker3.obstructionLogMessage((ImpressionTracker3) this.receiver);
            }
            case 1: {
                return NativeAutorefreshManager.loadingAutorefreshLogMessage((NativeAd) this.receiver);
            }
            case 2: {
                return MaxMediationAPS.adErrorMessage((String) this.receiver);
            }
            case 3: {
                // Reads the placement straight from the adapter's loadParams at invoke() time, not
                // when the action is built.
                return "onRequestPayloadCreated placementId:" + ((InMobiBannerAdapter) this.receiver).loadParams.placement;
            }
            default: {
                return DeveloperSettingsHelper.buildLevelPlayErrorMessage((Exception) this.receiver);
            }
        }
    }
}
