/*
 * Builds a log line reporting the device-id opt-out flag, and only when invoke() is called.
 */
package com.drabenex.xmediator.mediation.levelplay.utils;

import kotlin.jvm.functions.Function0;

public final class DeviceIdOptOutMessage implements Function0 {
    public final boolean optOut;

    public DeviceIdOptOutMessage(boolean bl) {
        this.optOut = bl;
    }

    @Override
    public final Object invoke() {
        return "Setting isDeviceIdOptOut: " + this.optOut;
    }
}
