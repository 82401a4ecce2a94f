/*
 * Captures a position discontinuity, that is, the event time, the reason and the old and new
 * positions, and replays it to each listener through DefaultAnalyticsCollector.h. Unlike the
 * untyped holders here, its fields are typed, so only the listener is cast.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;

public final class PositionDiscontinuityEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final int reason;
    public final Player.PositionInfo oldPosition;
    public final Player.PositionInfo newPosition;

    /**
     * The constructor takes reason last, but h receives it second, before the two positions.
     */
    public PositionDiscontinuityEvent(AnalyticsListener.EventTime eventTime0, Player.PositionInfo positionInfo0, Player.PositionInfo positionInfo1, int i0) {
        this.eventTime = eventTime0;
        this.reason = i0;
        this.oldPosition = positionInfo0;
        this.newPosition = positionInfo1;
    }

    @Override
    public final void invoke(Object obj) {
        DefaultAnalyticsCollector.h(this.eventTime, this.reason, this.oldPosition, this.newPosition, (AnalyticsListener) obj);
    }
}
