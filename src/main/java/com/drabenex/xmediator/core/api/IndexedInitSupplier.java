/*
 * Maps a fixed case number to a deferred, parameterless result. Cases 4 and 5 return constant
 * strings; the others call static helpers whose return types differ, so invoke returns Object.
 */
package com.drabenex.xmediator.core.api;

import com.drabenex.xmediator.core.di.DependencyContainer;
import com.drabenex.xmediator.core.domain.cache.CacheProvider;
import com.drabenex.xmediator.core.infrastructure.repositories.SettingsRepository;
import com.weldedor.android.xmediator.core.api.AppOpenAds;

import kotlin.jvm.functions.Function0;

// Runs one of several parameterless lambdas, selected by case index.
public final class IndexedInitSupplier implements Function0 {
    /**
     * 0 through 6 are named; any other value runs the default.
     */
    public final int caseIndex;

    public IndexedInitSupplier(int n) {
        this.caseIndex = n;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return Banner.describeViewHidden();
            case 1:
                return DependencyContainer.provideConsentStore$lambda$2();
            case 2:
                return CacheProvider.createBannerPhoneConfig();
            case 3:
                return SettingsRepository.describeLoad();
            case 4:
                return "Initialization success";
            case 5:
                return "onLoad";
            case 6:
                // The static helper is called fresh on every invoke; nothing is cached.
                return com.moloco.sdk.service_locator.a_2.g.d();
            default:
                // Index 7 and all values outside 0–6 land here.
                return AppOpenAds.addListenerLogMessage();
        }
    }
}
