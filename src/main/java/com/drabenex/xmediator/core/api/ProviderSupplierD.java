/*
 * Groups argument-free suppliers in one class selected by variant: log messages for native
 * loading, capping, stopping the session updater and clearing the waterfall cache, the network
 * metadata from DependencyContainer, and the IO coroutine dispatcher. Each invoke calls its source
 * again, so repeated calls return whatever that source gives at that moment.
 */
package com.drabenex.xmediator.core.api;

import com.drabenex.xmediator.core.di.DependencyContainer;
import com.drabenex.xmediator.core.domain.capping.infrastructure.CappingMapper;
import com.drabenex.xmediator.core.domain.segmentation.session.DefaultSegmentationSessionService;
import com.drabenex.xmediator.core.infrastructure.api.cache.WaterfallCacheRepository;
import com.drabenex.xmediator.core.utils.CoroutineDispatchers;

import kotlin.jvm.functions.Function0;

public final class ProviderSupplierD implements Function0 {
    public final int variant;

    public ProviderSupplierD(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        // Variants above 5 return the fixed interstitial bidding text instead of raising an error.
        switch (this.variant) {
            case 0: {
                return Native.loadedMessage();
            }
            case 1: {
                return DependencyContainer.provideNetworkMetadata();
            }
            case 2: {
                return CappingMapper.cappingDisabledMessage();
            }
            case 3: {
                return DefaultSegmentationSessionService.sessionUpdaterStoppingMessage();
            }
            case 4: {
                return WaterfallCacheRepository.clearingMessage();
            }
            case 5: {
                return CoroutineDispatchers.ioDispatcher();
            }

        }
        return "Interstitial bidding adapter load() called";
    }
}
