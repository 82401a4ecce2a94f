/*
 * Supplies, by fixed index, the purchases segmentation from DependencyContainer, a privacy-consent
 * message, one of two fixed strings, or the result of a static call on MraidActivity.
 */
package com.drabenex.xmediator.core.di;

import com.drabenex.xmediator.core.domain.initialization.ConsentSettingsInitializer;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidActivity;

import kotlin.jvm.functions.Function0;

public final class LevelPlaySdkSupplier implements Function0 {
    public final int index;

    public LevelPlaySdkSupplier(int i) {
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Index 3 returns the SDK-initialized text, and anything above 3 or below 0 takes the
        // default.
        switch (this.index) {
            case 0:
                return DependencyContainer.providePurchasesSegmentation();
            case 1:
                return ConsentSettingsInitializer.usPrivacyPresentMessage();
            case 2:
                return "onAdClicked";
            case 3:
                return "LevelPlay SDK initialized";
            default:
                return MraidActivity.b();
        }
    }
}
