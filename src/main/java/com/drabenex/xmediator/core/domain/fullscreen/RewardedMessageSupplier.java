/*
 * Produces a message on demand from two stored objects, with id choosing the builder. Id 0 hands a
 * Fullscreen and its LoadResultSource to handleShowDismissed.
 */
package com.drabenex.xmediator.core.domain.fullscreen;

import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResultSource;
import com.drabenex.xmediator.mediation.facebook.FacebookRewardedAdapter;

import kotlin.jvm.functions.Function0;

public final class RewardedMessageSupplier implements Function0 {

    public final int id;
    public final Object first;
    public final Object second;

    public RewardedMessageSupplier(int id, Object first, Object second) {
        this.id = id;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        int id = this.id;
        Object second = this.second;
        Object first = this.first;
        switch (id) {
            case 0:
                return Fullscreen.handleShowDismissed((Fullscreen) first, (LoadResultSource) second);
            // Every id other than 0 reads first as a FacebookRewardedAdapter and second as a
            // payload string. For example, placement "p" with payload "q" gives "Rewarded
            // buildLoadAdConfig placement p with payload q".
            default:
                return "Rewarded buildLoadAdConfig placement " + ((FacebookRewardedAdapter) first).format.placementId + " with payload " + ((String) second);
        }
    }
}
