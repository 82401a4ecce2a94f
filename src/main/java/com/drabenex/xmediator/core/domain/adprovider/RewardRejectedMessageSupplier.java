/*
 * Lazily builds one of two messages. Id 0 joins a prefix with a nested message supplier through
 * AdProviderLog. Every other id describes a rejected reward from an AppLovin ad and its response
 * map.
 */
package com.drabenex.xmediator.core.domain.adprovider;

import com.applovin.sdk.AppLovinAd;

import java.util.Map;

import kotlin.jvm.functions.Function0;

public final class RewardRejectedMessageSupplier implements Function0 {
    // Selects which supplier body invoke() runs.
    public final int classId;
    public final Object first;
    public final Object second;

    public RewardRejectedMessageSupplier(int classId, Object first, Object second) {
        this.classId = classId;
        this.first = first;
        this.second = second;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return AdProviderLog.joinWithPrefix((String) this.first, (Function0) this.second);
            default:
                StringBuilder sb = new StringBuilder("Rewarded userRewardRejected zoneId: ");
                AppLovinAd appLovinAd = (AppLovinAd) this.first;
                // The null check lets the message still be built without an ad. For example, a
                // null ad and an empty HashMap give "Rewarded userRewardRejected zoneId: null
                // response: {}".
                return sb.append(appLovinAd != null ? appLovinAd.getZoneId() : null).append(" response: ").append((Map) this.second)
                        .toString();
        }
    }
}
