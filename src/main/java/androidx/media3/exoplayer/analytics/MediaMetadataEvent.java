/*
 * For each listener it is invoked with, passes the stored event time and MediaMetadata to
 * DefaultAnalyticsCollector.F. Both are held as Object and cast only when invoke runs.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.MediaMetadata;
import androidx.media3.common.util.ListenerSet;

public final class MediaMetadataEvent implements ListenerSet.Event {
    public final Object eventTime;
    public final Object metadata;

    public MediaMetadataEvent(Object object0, Object object1) {
        this.eventTime = object0;
        this.metadata = object1;
    }

    @Override
    public void invoke(Object obj) {
        DefaultAnalyticsCollector.F((AnalyticsListener.EventTime) this.eventTime,
                (MediaMetadata) this.metadata, (AnalyticsListener) obj);
    }
}
