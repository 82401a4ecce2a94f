/*
 * Lazily builds a log message from one string: kind 0 asks AdRepositoryFillerServiceDefault for
 * its message, and any other kind, not just 1, produces the banner cannot-load message.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

import com.weldedor.android.xmediator.core.api.BannerAds;

import kotlin.jvm.functions.Function0;

public final class StringArgSupplier implements Function0 {
    // Selects which message this supplier builds
    public final int kind;
    public final String value;

    public StringArgSupplier(String str, int i) {
        this.kind = i;
        this.value = str;
    }

    @Override
    public final Object invoke() {
        return this.kind != 0 ? BannerAds.cannotLoadLogMessage(this.value) : AdRepositoryFillerServiceDefault.logMessageFor(this.value);
    }
}
