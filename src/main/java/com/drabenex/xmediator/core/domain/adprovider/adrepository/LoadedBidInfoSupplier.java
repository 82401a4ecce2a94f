/*
 * Defers building one of four log messages until invoke is called, each from a pair of captured
 * objects: a cache pop, missing close events for a fullscreen ad, a native autorefresh load
 * failure, or a rewarded ad loaded with its bid details. The kind passed first to the constructor
 * selects the branch, and first and second are cast to the types that branch needs.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

import com.applovin.mediation.MaxAd;
import com.drabenex.xmediator.core.domain.core.Either;
import com.drabenex.xmediator.core.domain.fullscreen.EventSync;
import com.drabenex.xmediator.core.domain.fullscreen.EventSync.CloseEmitter;
import com.drabenex.xmediator.core.domain.native_.NativeAd;
import com.drabenex.xmediator.core.domain.native_.NativeAutorefreshManager;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.CacheableAd;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallInstanceResult;
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinRewardedAd;
import com.drabenex.xmediator.mediation.applovin.internal.InstanceRegistry;
import com.drabenex.xmediator.mediation.applovin.internal.MaxAdUtilsKt;

import kotlin.jvm.functions.Function0;

public final class LoadedBidInfoSupplier implements Function0 {
    // Selects which message this supplier builds
    public final int kind;
    public final Object first;
    public final Object second;

    public LoadedBidInfoSupplier(int i, Object first, Object second) {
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
                return AdCacheRepository.formatPopItemsMessage((CacheableAd) firstArg, (AdCacheRepository) secondArg);
            case 1:
                // Kind 1 pairs the EventSync in first with the successful waterfall result in
                // second.
                return CloseEmitter.buildMissingEventsMessage((EventSync) firstArg, (WaterfallInstanceResult.Success) secondArg);
            case 2:
                // Kind 2 expects second to be the error side of an Either, not an arbitrary
                // Either, or the cast fails.
                return NativeAutorefreshManager.loadAutorefreshFailureLogMessage((NativeAd) firstArg, (Either.Error) secondArg);
            default: {
                InstanceRegistry<AppLovinRewardedAd> registry = AppLovinRewardedAd.registry;
                // Every kind from 3 upward, and any negative kind, falls here; the rewarded ad's
                // prefix is joined with the MaxAd description from MaxAdUtilsKt.
                return ((AppLovinRewardedAd) firstArg).logPrefix() + " - Loaded  with bidInfo: " + MaxAdUtilsKt.describeAd((MaxAd) secondArg);
            }
        }
    }
}
