/*
 * Produces a message on demand from two stored objects, with id choosing how they are read. Id 0
 * hands both objects to Fullscreen.requestErrorLogMessage.
 */
package com.drabenex.xmediator.core.domain.fullscreen;

import com.applovin.sdk.AppLovinAd;
import com.drabenex.xmediator.core.api.entities.HttpError;

import kotlin.jvm.functions.Function0;

public final class ErrorOrLogSupplier implements Function0 {

    public final int id;
    public final Object first;
    public final Object second;

    public ErrorOrLogSupplier(int id, Object first, Object second) {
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
                return Fullscreen.requestErrorLogMessage((Fullscreen) first, (HttpError) second);
            // Every id other than 0 ignores first and reads only the zone id of second.
            default:
                return "Banner adOpenedFullscreen zoneId: " + ((AppLovinAd) second).getZoneId();
        }
    }
}
