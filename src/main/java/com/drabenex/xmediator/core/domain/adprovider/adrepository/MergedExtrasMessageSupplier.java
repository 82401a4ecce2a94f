/*
 * Lazily formats a log message from two captured objects, with kind choosing among a cache pop
 * message, an early close message and a rewarded revenue message. Both objects are cast only
 * inside invoke, so their types must match the chosen kind.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

import com.drabenex.xmediator.core.domain.fullscreen.EventSync;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.CacheableAd;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallInstanceResult;
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinRewardedAd;
import com.drabenex.xmediator.mediation.applovin.internal.InstanceRegistry;

import java.util.HashMap;

import kotlin.jvm.functions.Function0;

public final class MergedExtrasMessageSupplier implements Function0 {
    // Selects which message this supplier builds
    public final int kind;
    public final Object first;
    public final Object second;

    public MergedExtrasMessageSupplier(int i, Object first, Object second) {
        this.kind = i;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object secondArg = this.second;
        Object firstArg = this.first;
        switch (i) {
            case 0:
                // Argument order matters here: first must be the CacheableAd and second the
                // repository.
                return AdCacheRepository.formatPopBestMessage((CacheableAd) firstArg, (AdCacheRepository) secondArg);
            case 1:
                return EventSync.buildEarlyCloseMessage((EventSync) firstArg, (WaterfallInstanceResult.Success) secondArg);
            default: {
                InstanceRegistry<AppLovinRewardedAd> registry = AppLovinRewardedAd.registry;
                // Any kind other than 0 or 1 comes here; the map prints through HashMap.toString,
                // so extras {a=1} end the text with "onAdRevenuePaid mergedExtras: {a=1}".
                return ((AppLovinRewardedAd) firstArg).logPrefix() + " onAdRevenuePaid mergedExtras: " + ((HashMap) secondArg);
            }
        }
    }
}
