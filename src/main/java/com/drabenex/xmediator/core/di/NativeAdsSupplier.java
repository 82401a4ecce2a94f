/*
 * Supplies one of five values through Function0, chosen by an index fixed at construction. Index 0
 * gets the adapter status mapper from DependencyContainer. The other branches return messages from
 * the waterfall loader, the default settings initializer, the session stats database callback and
 * NativeAds.
 */
package com.drabenex.xmediator.core.di;

import com.drabenex.xmediator.core.domain.adprovider.waterfall.WaterfallLoader;
import com.drabenex.xmediator.core.domain.initialization.DefaultSettingsInitializer;
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.SessionStatsDatabaseCallback;
import com.weldedor.android.xmediator.core.api.NativeAds;

import kotlin.jvm.functions.Function0;

public final class NativeAdsSupplier implements Function0 {
    public final int index;

    public NativeAdsSupplier(int i) {
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // For example, index 3 returns the database-created message, while 4 or -5 return the
        // NativeAds listener-removal message.
        switch (this.index) {
            case 0:
                return DependencyContainer.provideAdapterStatusMapper();
            case 1:
                return WaterfallLoader.postbidFillNullLoadableMessage();
            case 2:
                return DefaultSettingsInitializer.logInitWarning();
            case 3:
                return SessionStatsDatabaseCallback.createdMessage();
            default:
                return NativeAds.removeListenerMessage();
        }
    }
}
