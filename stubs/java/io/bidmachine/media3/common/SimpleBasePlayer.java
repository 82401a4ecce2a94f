/*
 * Stand-in for BidMachine's bundled media3 SimpleBasePlayer (BidMachine SDK, not served here): only
 * its PositionSupplier callback type, which callers implement.
 */
package io.bidmachine.media3.common;

public abstract class SimpleBasePlayer implements Player {

    /** Supplies a playback position on demand, in milliseconds. */
    public interface PositionSupplier {
        long get();
    }
}
