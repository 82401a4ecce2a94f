/*
 * Chooses by variant among a native load-failure message, the ad loader from DependencyContainer,
 * an ad provider start message, a capping message for an unknown condition type, and the default
 * coroutine dispatcher. Nothing is cached here; each invoke computes its result again.
 */
package com.drabenex.xmediator.core.api;

import com.drabenex.xmediator.core.di.DependencyContainer;
import com.drabenex.xmediator.core.domain.adprovider.AdProviderLogMessages;
import com.drabenex.xmediator.core.domain.capping.infrastructure.CappingMapper;
import com.drabenex.xmediator.core.utils.CoroutineDispatchers;

import kotlin.jvm.functions.Function0;

public final class ProviderSupplierE implements Function0 {
    public final int variant;

    public ProviderSupplierE(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        // Only variants 0 to 3 have cases; any other value yields the default dispatcher.
        switch (this.variant) {
            case 0: {
                return Native.loadFailedMessage();
            }
            case 1: {
                return DependencyContainer.provideAdLoader();
            }
            case 2: {
                return AdProviderLogMessages.startMessage();
            }
            case 3: {
                return CappingMapper.unknownConditionTypeRuleMessage();
            }

        }
        return CoroutineDispatchers.defaultDispatcher();
    }
}
