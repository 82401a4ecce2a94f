/*
 * Stand-in for the media player interface of BidMachine's bundled media3 copy
 * (io.bidmachine.media3.common.Player; BidMachine SDK, not served here). Only what callers read.
 */
package io.bidmachine.media3.common;

public interface Player {
    /** Playback position in the current content, in milliseconds. */
    long getContentPosition();
}
