/*
 * Defers one of three results built from two untyped arguments. Kinds 0 and 1 produce log text
 * through static helpers. The last kind calls FullscreenEventNotifier.notifyListener. Casts follow
 * kind, so first and second must match the chosen case.
 */
package com.drabenex.xmediator.core.domain.initialization;

import com.drabenex.xmediator.core.api.entities.InitSettings;
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.RoomSessionStatsRepository;
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;
import com.weldedor.android.xmediator.core.api.FullscreenListener;
import com.weldedor.android.xmediator.core.fullscreen.FullscreenEventNotifier;

import kotlin.jvm.functions.Function0;

// Shared message supplier; kind selects which message is built from the two arguments.
public final class InitResultSupplier implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    public InitResultSupplier(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Kind 0 expects a placement string first and the InitSettings second.
                return InitMessages.settingsMessage((String) this.first, (InitSettings) this.second);
            case 1:
                // Kind 1 pairs an AdType with the Exception raised for it.
                return RoomSessionStatsRepository.impressionErrorMessage((AdType) this.first, (Exception) this.second);
            // Kind 2 and any higher value go here. The return value is whatever notifyListener
            // gives back, so in this case invoke triggers a notification rather than only
            // formatting text.
            default:
                return FullscreenEventNotifier.notifyListener((FullscreenEventNotifier) this.first, (FullscreenListener) this.second);
        }
    }
}
