/*
 * Defers a log-message call that needs one object and one String. Kind 0 formats an
 * InstanceCacheManager message, kind 1 an EventDetector event message, and any other kind a
 * banner-creation message from a Banner.Size. The second constructor fixes kind at 2 for that
 * banner case.
 */
package com.drabenex.xmediator.core.domain.cache;

import com.drabenex.xmediator.core.api.Banner;
import com.drabenex.xmediator.core.domain.fullscreen.eventdetector.EventDetector;
import com.weldedor.android.xmediator.core.api.BannerAds;

import kotlin.jvm.functions.Function0;

// Deferred call; kind selects which target invoke() runs.
public final class CacheDeferredAction implements Function0<Object> {
    public final int kind;
    public final Object receiver;
    public final String argument;

    public CacheDeferredAction(final Object receiver, final String argument, final int kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return InstanceCacheManager.formatLog((InstanceCacheManager) this.receiver, this.argument);
            }
            case 1: {
                return EventDetector.eventLogMessage((EventDetector) this.receiver, this.argument);
            }
            default: {
                return BannerAds.creatingLogMessage(this.argument, (Banner.Size) this.receiver);
            }
        }
    }

    /**
     * Shortcut for the banner case: kind 2 is outside 0 and 1, so invoke() takes the default
     * branch with the Banner.Size as receiver.
     */
    public CacheDeferredAction(final String argument, final Banner.Size receiver) {
        this.kind = 2;
        this.argument = argument;
        this.receiver = receiver;
    }
}
