/*
 * Stand-in for BidMachine's device description message (io.bidmachine.protobuf.sdk.Device;
 * BidMachine SDK, not served here). Only the builder setter that callers use.
 */
package io.bidmachine.protobuf.sdk;

public final class Device {

    public static final class Builder {
        private boolean charging;

        public Builder setCharging(boolean charging) {
            this.charging = charging;
            return this;
        }
    }
}
