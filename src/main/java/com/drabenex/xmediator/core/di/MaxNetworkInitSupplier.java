/*
 * Acts as a Function0 whose six branches are chosen by an index fixed at construction. Index 0
 * gets the capping repository from DependencyContainer. Indexes 1 to 4 return messages about
 * waterfall postbid fill, metric snapshot stopping, re-initialization with the same key, and
 * destructive database migration. Every other index returns a fixed initialization label.
 */
package com.drabenex.xmediator.core.di;

import android.app.Activity;

import com.drabenex.xmediator.core.domain.adprovider.waterfall.WaterfallLoader;
import com.drabenex.xmediator.core.domain.capping.infrastructure.MetricSnapshotScheduler;
import com.drabenex.xmediator.core.domain.initialization.DefaultSettingsInitializer;
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.SessionStatsDatabaseCallback;
import com.drabenex.xmediator.mediation.applovin.XMediatorMaxMediationNetwork;

import java.lang.ref.WeakReference;

import kotlin.jvm.functions.Function0;

public final class MaxNetworkInitSupplier implements Function0 {
    /**
     * The only input to invoke, fixed at construction.
     */
    public final int index;

    public MaxNetworkInitSupplier(int i) {
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Index 4 returns the migration message, and 5, 9 or -1 return the initialization label.
        switch (this.index) {
            case 0:
                return DependencyContainer.provideCappingRepository();
            case 1:
                return WaterfallLoader.postbidFillMatchedMessage();
            case 2:
                return MetricSnapshotScheduler.stopMessage();
            case 3:
                return DefaultSettingsInitializer.sameKeyReinitMessage();
            case 4:
                return SessionStatsDatabaseCallback.destructiveMigrationMessage();
            default:
                WeakReference<Activity> weakReference = XMediatorMaxMediationNetwork.activityRef;
                return "initialize XMediatorMaxMediationNetwork";
        }
    }
}
