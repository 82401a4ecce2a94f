/*
 * Stand-in for the analytics listener of the media player bundled in BidMachine (renamed package
 * playeranalytics; BidMachine SDK, not served here). Only what callers use.
 */
package playeranalytics;

import playervideo.VideoSize;

public interface AnalyticsListener {

    /** When an analytics event happened, in elapsed-realtime milliseconds. */
    final class EventTime {
        public final long realtimeMs;

        public EventTime(long realtimeMs) {
            this.realtimeMs = realtimeMs;
        }
    }

    void onVideoSizeChanged(VideoSize videoSize);
}
