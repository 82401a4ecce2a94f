/*
 * Delays building a message about an id until invoke: selector 0 delegates to
 * CappingMapper.unknownAdTypeMatcherMessage, and any other selector joins "Could not notify ", the
 * id and ". Listener not present." through ExtractorFactory.appendTwo.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure;

import android.support.v4.media.ExtractorFactory;

import kotlin.jvm.functions.Function0;

public final class ListenerNotifierCall implements Function0 {
    public final int switching_field;
    public final String id;

    public ListenerNotifierCall(String str, int i) {
        this.switching_field = i;
        this.id = str;
    }

    @Override
    public final Object invoke() {
        switch (this.switching_field) {
            case 0:
                return CappingMapper.unknownAdTypeMatcherMessage(this.id);
            default:
                return ExtractorFactory.appendTwo(new StringBuilder("Could not notify "), this.id, ". Listener not present.");
        }
    }
}
