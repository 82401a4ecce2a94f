/*
 * Defers a message computation to invoke. Kind 0 asks CacheExecutor.taggedDetails with a String
 * and a nested supplier, and any other kind asks EventDetector.eventMessage for a detector and one
 * of its events.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.utils;

import com.drabenex.xmediator.core.domain.fullscreen.eventdetector.EventDetector;

import kotlin.jvm.functions.Function0;

public final class EventDetectorSupplier implements Function0<Object> {
    public final int kind;
    public final Object first;
    public final Object second;

    public EventDetectorSupplier(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.second;
        Object subject = this.first;
        switch (i) {
            case 0:
                // The nested Function0 is passed along as is, not invoked here.
                return CacheExecutor.taggedDetails((String) subject, (Function0) obj);
            default:
                return EventDetector.eventMessage((EventDetector) subject, (EventDetector.Event) obj);
        }
    }
}
