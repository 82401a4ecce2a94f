/*
 * Supplies one of six values through Function0, picked by an index set at construction. Index 0
 * gets the initialization session from DependencyContainer. Indexes 1 to 3 return messages from
 * the metrics scheduler, the segmentation repository and ApiMessages. Index 4 returns a fixed
 * adapter name, and the default returns Kotlin's Unit.
 */
package com.drabenex.xmediator.core.di;

import android.app.Activity;

import com.drabenex.xmediator.core.domain.capping.infrastructure.MetricSnapshotScheduler;
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.datastore.DataStoreSegmentationSessionConfigurationRepository;
import com.drabenex.xmediator.core.infrastructure.api.ApiMessages;
import com.drabenex.xmediator.mediation.applovin.XMediatorMaxMediationNetwork;
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.MainActivity;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WeakActivitySupplier implements Function0 {
    /**
     * Never reassigned, so repeated invokes on one instance always return the same kind of value.
     */
    public final int index;

    public WeakActivitySupplier(int i) {
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // For example, index 3 returns the API error message, while 5 or -2 return Unit.
        switch (this.index) {
            case 0:
                return DependencyContainer.provideInitializationSession();
            case 1:
                return MetricSnapshotScheduler.startMessage();
            case 2:
                return DataStoreSegmentationSessionConfigurationRepository.readMessage();
            case 3:
                return ApiMessages.errorMessage();
            case 4:
                WeakReference<Activity> weakReference = XMediatorMaxMediationNetwork.activityRef;
                return "createVideoBidderAdapter";
            default:
                int i = MainActivity.SCREEN_FLAG;
                // Gives Unit to callers that only need the call to complete.
                return Unit.INSTANCE;
        }
    }
}
