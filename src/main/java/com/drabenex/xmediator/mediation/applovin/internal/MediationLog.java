/*
 * A deferred message builder with four branches selected by variant. receiver and argument are
 * cast per branch, so the pair must match the variant. Variant 0 describes a loaded interstitial
 * and its bid info. Variant 1 reports an interstitial handler's creative and request ids. Variant
 * 2 delegates to RewardedAds.showFailureMessage. Every other value acts as a fallback that also
 * writes a warning.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.applovin.mediation.MaxAd;
import com.drabenex.xmediator.core.api.entities.ShowError;
import com.drabenex.xmediator.core.di.DispatchingFunction0;
import com.drabenex.xmediator.core.utils.logging.Category;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;
import com.drabenex.xmediator.mediation.mintegral.adapters.mediation.InterstitialMediationCustomAdapter;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.strategy.base.BaseAdHandler;
import com.weldedor.android.xmediator.core.api.RewardedAds;

import kotlin.jvm.functions.Function0;

import ads.logging.CategoryExtensions;
import ads.logging.WarningCause;

public final class MediationLog implements Function0 {
    public final int variant;
    public final Object receiver;
    public final Object argument;

    public MediationLog(int variant, Object receiver, Object argument) {
        this.variant = variant;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return ((ApplovinInterstitialAd) this.receiver).describe() + " - Loaded  with bidInfo: " + MaxAdUtilsKt.describeAd((MaxAd) argument);
            case 1:
                {
                    // Both handler reads are null-checked on their own; a missing handler prints
                    // "null" in place of each id.
                    StringBuilder builder = new StringBuilder("onResourceLoadSuccess creativeId ");
                    InterstitialMediationCustomAdapter adapter = (InterstitialMediationCustomAdapter) this.receiver;
                    BaseAdHandler handler = adapter.interstitialHandler;
                    StringBuilder builder1 = builder.append(handler != null ? handler.getCreativeIdWithUnitId() : null)
                            .append(" requestId: ");
                    BaseAdHandler handler1 = adapter.interstitialHandler;
                    return builder1.append(handler1 != null ? handler1.getRequestId() : null).append(" for ").append((MBridgeIds) argument)
                            .toString();
                }
            case 2:
                return RewardedAds.showFailureMessage((String) this.receiver, (ShowError) argument);
            default:
                // Logs a warning and falls back to the stored value.
                XMediatorLogger.INSTANCE.warning_brL6HTI(CategoryExtensions.category(Category.Companion), new DispatchingFunction0((WarningCause) argument, 8));
                return this.receiver;
        }
    }
}
