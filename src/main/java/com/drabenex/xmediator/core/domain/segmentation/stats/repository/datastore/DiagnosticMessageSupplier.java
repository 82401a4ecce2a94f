/*
 * Builds a diagnostic message on demand from a stored object, with kind choosing the cast and the
 * format. Each kind must be paired with an argument of the matching type, or invoke throws
 * ClassCastException when the message is requested.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.datastore;

import com.drabenex.xmediator.mediation.pangle.adapter.mediation.PangleBannerAdapter;
import com.mbridge.msdk.out.MBridgeIds;
import com.moloco.sdk.internal.publisher.F;
import com.unity3d.ironsourceads.rewarded.RewardedAd;
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.ABTestUI;
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.adapter.ABTestAdapter;

import kotlin.jvm.functions.Function0;

public final class DiagnosticMessageSupplier implements Function0 {
    public final int kind;
    public final Object argument;

    public DiagnosticMessageSupplier(Object obj, int i) {
        this.kind = i;
        this.argument = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return "Could not read configuration: " + ((Exception) this.argument);
            case 1:
                return "onRewardedAdLoaded: " + ((RewardedAd) this.argument).getAdInfo();
            case 2:
                // Concatenation uses the toString of MBridgeIds, and a null argument yields "null"
                // rather than throwing.
                return "onEndcardShow mbridgeIds: " + ((MBridgeIds) this.argument);
            case 3:
                ((PangleBannerAdapter) this.argument).getClass();
                return "Banner: onAdLoaded";
            case 4:
                F f = (F) this.argument;
                return F.b(f);
            // Kinds 5 and above, and any negative kind, expect an ABTestUI argument.
            default:
                return ABTestAdapter.ABTestViewHolder.expandMessage((ABTestUI) this.argument);
        }
    }
}
