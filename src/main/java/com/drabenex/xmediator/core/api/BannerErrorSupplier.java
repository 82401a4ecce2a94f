/*
 * Defers one of two uses of the stored int: applying a retry delay to a Banner, or building a
 * failed-to-receive log line.
 */
package com.drabenex.xmediator.core.api;

import kotlin.jvm.functions.Function0;

public final class BannerErrorSupplier implements Function0 {
    public final int variant;
    public final Object argument;
    /**
     * Variant 0 passes this to Banner.applyRetryDelay; otherwise it becomes the error code text,
     * so an id of 3 gives Banner failedToReceiveAd errorCode: 3.
     */
    public final int id;

    public BannerErrorSupplier(Object argument, int id, int variant) {
        this.variant = variant;
        this.argument = argument;
        this.id = id;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                return Banner.applyRetryDelay((Banner) this.argument, this.id);
            }

        }
        return "Banner failedToReceiveAd errorCode: " + this.id;
    }
}
