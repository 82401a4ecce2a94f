/*
 * Returns one of eight values through Kotlin's no-argument function interface, choosing the value
 * by the index fixed at construction. Each call of invoke either asks DependencyContainer for a
 * dependency, fetches a message from another class, or hands back a fixed log string, so one class
 * can serve as many separate suppliers. The result is typed Object, and each caller must cast it
 * to the type that matches its index.
 */
package com.drabenex.xmediator.core.di;

import com.drabenex.xmediator.core.domain.adprovider.waterfall.WaterfallLoader;
import com.drabenex.xmediator.core.domain.initialization.DefaultSettingsInitializer;
import com.drabenex.xmediator.core.infrastructure.api.ApiMessages;
import com.weldedor.android.xmediator.core.domain.context.TopActivitiesLifecycleCallbacks;

import kotlin.jvm.functions.Function0;

public final class RewardedBidAdapterSupplier implements Function0 {
    /**
     * Set once in the constructor and never changed, so every invoke on one instance takes the
     * same branch.
     */
    public final int index;

    public RewardedBidAdapterSupplier(int i) {
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // For example, index 4 yields the onShowed() text, while 7, 100 or -1 all fall through to
        // the default branch.
        switch (this.index) {
            case 0:
                return DependencyContainer.provideConsentManager();
            case 1:
                return WaterfallLoader.unmatchedMessage();
            case 2:
                return DefaultSettingsInitializer.concurrentInitMessage();
            case 3:
                return ApiMessages.hostsMessage();
            case 4:
                return "Rewarded bidding adapter onShowed() called";
            case 5:
                return "RewardedBidderCustomAdapter#show";
            case 6:
                return com.moloco.sdk.internal.p_2.b();
            default:
                return TopActivitiesLifecycleCallbacks.emptyActivitiesMessage();
        }
    }
}
