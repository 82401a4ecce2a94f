/*
 * Lazily produces a log message from a single captured string, with kind choosing the formatter
 * that receives it; the string is handed over as stored, so a null value reaches the formatter as
 * null.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

import com.drabenex.xmediator.core.infrastructure.api.cache.WaterfallCacheRepository;
import com.weldedor.android.xmediator.core.api.BannerAds;

import kotlin.jvm.functions.Function0;

public final class LookupStringSupplier implements Function0 {
    // Selects which message this supplier builds
    public final int kind;
    public final String value;

    public LookupStringSupplier(String str, int i) {
        this.kind = i;
        this.value = str;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        String str = this.value;
        switch (i) {
            case 0:
                return AdRepositoryHelpers.identity(str);
            case 1:
                return WaterfallCacheRepository.cachedResponseMessage(str);
            case 2:
                return com.moloco.sdk.internal.ilrd.a_2.a(str);
            // Kind 3 and every other value not listed above, negatives included, build the
            // duplicate banner creation message.
            default:
                return BannerAds.duplicateCreationLogMessage(str);
        }
    }
}
