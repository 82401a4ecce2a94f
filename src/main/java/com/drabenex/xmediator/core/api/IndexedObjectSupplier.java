/*
 * Defers log text for configuration, rule parsing, storage failures, ad callbacks and debug UI
 * until invoke is called. Each instance holds a fixed case number and one captured object; invoke
 * casts the object to the branch's type and either formats it inline or hands it to a static
 * helper. Case 5 never reads the captured object, so any value, even null, works there.
 */
package com.drabenex.xmediator.core.api;

import com.drabenex.xmediator.core.domain.capping.infrastructure.RuleDeserializer;
import com.drabenex.xmediator.core.domain.native_.NativeShowConfiguration;
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.datastore.SaveConfigurationFunction;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.unity3d.ironsourceads.rewarded.RewardedAd;
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.ABTestUI;
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.adapter.ABTestAdapter;
import com.weldedor.android.xmediator.core.fullscreen.AutoLoadingFullscreen;

import kotlin.jvm.functions.Function0;

// Runs one of several captured-object lambdas, selected by case index.
public final class IndexedObjectSupplier implements Function0 {
    /**
     * Values 0 through 6 pick named branches; all others run the default branch.
     */
    public final int caseIndex;
    /**
     * Must match the type cast in the chosen branch, otherwise invoke throws ClassCastException.
     */
    public final Object captured;

    public IndexedObjectSupplier(Object obj, int i) {
        this.caseIndex = i;
        this.captured = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                // The layout is read through the configuration field, so a null configuration
                // throws NullPointerException; output looks like "Show autorefresh success. {
                // layout: X }".
                return "Show autorefresh success. { layout: "
                        + ((NativeShowConfiguration) this.captured).configuration.getLayout() + " }";
            case 1:
                return RuleDeserializer.unknownConditionTypeLogMessage((String) this.captured);
            case 2:
                return SaveConfigurationFunction.saveFailureMessage((Exception) this.captured);
            case 3: {
                // One cast into a local serves both identifier reads; the double space after each
                // arrow is part of the produced text.
                InneractiveAdSpot spot = (InneractiveAdSpot) this.captured;
                return "onAdRewarded: requestId ->  " + spot.getRequestedSpotId() + " | localId ->  "
                        + spot.getLocalUniqueId();
            }
            case 4:
                return "onRewardedAdShown: " + ((RewardedAd) this.captured).getAdInfo();
            case 5:
                return "Banner: onAdClicked";
            case 6:
                return ABTestAdapter.ABTestViewHolder.pinnedHeaderMessage((ABTestUI) this.captured);
            // Index 7 and anything outside 0–6 arrive here, and need the captured object to be the
            // auto-loading fullscreen.
            default:
                return AutoLoadingFullscreen.timeTakenMessage((AutoLoadingFullscreen) this.captured);
        }
    }
}
