/*
 * Immutable value holding three long durations used at initialization, with equality, hashing and
 * the readable string all based on those same three fields. Equal instances compare every field
 * with ==, so no unit conversion or rounding happens.
 */
package com.drabenex.xmediator.core.domain.initialization.entities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class InitParams {
    public final long initTimeout;

    public final long auctionTimeout;

    public final long pacingSleepDuration;

    public InitParams(long initTimeout, long auctionTimeout, long pacingSleepDuration) {
        this.initTimeout = initTimeout;
        this.auctionTimeout = auctionTimeout;
        this.pacingSleepDuration = pacingSleepDuration;
    }

    @Override
    public final int hashCode() {
        // The hash starts from initTimeout times 31, then folds in auctionTimeout using the
        // running result and the multiplier 31, and the hash of
        // pacingSleepDuration is added last, so only the fields that equals compares feed in.
        int result = Long.hashCode(this.initTimeout) * 31;
        result = (result + Long.hashCode(this.auctionTimeout)) * 31;
        return Long.hashCode(pacingSleepDuration) + result;
    }

    @Override
    @NotNull
    public final String toString() {
        StringBuilder sb = new StringBuilder("InitParams(initTimeout=");
        sb.append(this.initTimeout);
        sb.append(", auctionTimeout=");
        sb.append(this.auctionTimeout);
        sb.append(", pacingSleepDuration=");
        return sb.append(pacingSleepDuration).append(')').toString();
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        // instanceof also rejects null, so equals(null) is false.
        if (!(other instanceof InitParams)) {
            return false;
        }
        InitParams thatInitParams = (InitParams) other;
        if (this.initTimeout != thatInitParams.initTimeout) {
            return false;
        }
        if (this.auctionTimeout != thatInitParams.auctionTimeout) {
            return false;
        }
        return this.pacingSleepDuration == thatInitParams.pacingSleepDuration;
    }
}
