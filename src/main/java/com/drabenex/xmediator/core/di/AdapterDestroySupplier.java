/*
 * Picks one of six values by a fixed index. It can return the consent repository, messages from
 * the waterfall and consent settings classes, two fixed adapter strings, or the result of an
 * external static call.
 */
package com.drabenex.xmediator.core.di;

import com.drabenex.xmediator.core.domain.adprovider.waterfall.WaterfallMessages;
import com.drabenex.xmediator.core.domain.initialization.ConsentSettingsInitializer;

import kotlin.jvm.functions.Function0;

public final class AdapterDestroySupplier implements Function0 {
    public final int index;

    public AdapterDestroySupplier(int i) {
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // For example, index 4 returns the format-calculation text, while 5 or -1 runs the default
        // call.
        switch (this.index) {
            case 0:
                return DependencyContainer.provideConsentRepository();
            case 1:
                return WaterfallMessages.message();
            case 2:
                return ConsentSettingsInitializer.addtlConsentPresentMessage();
            case 3:
                return "Adapter destroy() called";
            case 4:
                return "Using format calculation...";
            default:
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.e_2.Y();
        }
    }
}
