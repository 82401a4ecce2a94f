/*
 * Selects by variant a native impression message, the session stats database from
 * DependencyContainer, a capping message for null target ad types and spaces, or one of two Moloco
 * SDK values.
 */
package com.drabenex.xmediator.core.api;

import com.drabenex.xmediator.core.di.DependencyContainer;
import com.drabenex.xmediator.core.domain.capping.infrastructure.CappingMapper;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.d_2$a;

import kotlin.jvm.functions.Function0;

public final class ProviderSupplierH implements Function0 {
    public final int variant;

    public ProviderSupplierH(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        // Any variant other than 0 to 3 falls through to the last return.
        switch (this.variant) {
            case 0: {
                return Native.impressionMessage();
            }
            case 1: {
                return DependencyContainer.provideSessionStatsDatabase();
            }
            case 2: {
                return CappingMapper.targetAdTypesAndSpacesNullMessage();
            }
            case 3: {
                return com.moloco.sdk.internal.ortb.model.v_2.b();
            }

        }
        return d_2$a.a();
    }
}
