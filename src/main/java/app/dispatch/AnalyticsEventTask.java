package app.dispatch;

import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener;
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import io.bidmachine.media3.exoplayer.source.LoadEventInfo;
import io.bidmachine.media3.exoplayer.source.MediaLoadData;

import p.haeg.adnetwork.cj_2;
import p.haeg.adnetwork.ld_2;

/**
 * A single object that works both as a ListenerSet.Event and as a task. invoke passes the captured
 * event time, load info and media data, together with the given listener, to
 * DefaultAnalyticsCollector.L. run reads the same three fields as an ld_2 receiver, a cj_2 and a
 * String key. The field names therefore describe only the invoke role.
 */
public final class AnalyticsEventTask implements p.haeg.w.a5_2.a_2, ListenerSet.Event {
    public final Object eventTime;
    public final Object loadInfo;
    public final Object mediaData;

    public AnalyticsEventTask(Object eventTime, Object loadInfo, Object mediaData) {
        this.eventTime = eventTime;
        this.loadInfo = loadInfo;
        this.mediaData = mediaData;
    }

    /**
     * ListenerSet calls this once per registered listener, so each listener receives the same
     * captured event data.
     */
    @Override
    public void invoke(Object listener) {
        MediaLoadData mediaLoadData = (MediaLoadData) mediaData;
        AnalyticsListener analyticsListener = (AnalyticsListener) listener;
        DefaultAnalyticsCollector.L((AnalyticsListener.EventTime) eventTime, (LoadEventInfo) loadInfo, mediaLoadData, analyticsListener);
    }

    @Override
    public void run() {
        // In this role eventTime holds the ld_2 receiver, loadInfo holds a cj_2 and mediaData
        // holds a String key.
        cj_2 extraData = (cj_2) loadInfo;
        String key = (String) mediaData;
        ld_2.r((ld_2) eventTime, extraData, key);
    }
}
