/*
 * Delays building a message about a string id until invoke: selector 0 asks CappingMapper for its
 * unknown-operator message, and any other value asks InterstitialAds for its show-any-ad-space
 * message.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure;

import com.weldedor.android.xmediator.core.api.InterstitialAds;

import kotlin.jvm.functions.Function0;

public final class DeferredStringCall implements Function0 {
    public final int switching_field;
    public final String id;

    public DeferredStringCall(String str, int i) {
        this.switching_field = i;
        this.id = str;
    }

    @Override
    public final Object invoke() {
        switch (this.switching_field) {
            case 0:
                return CappingMapper.unknownOperatorMessage(this.id);
            default:
                return InterstitialAds.showAnyAdSpaceMessage(this.id);
        }
    }
}
