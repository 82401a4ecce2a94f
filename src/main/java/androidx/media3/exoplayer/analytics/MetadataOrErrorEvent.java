/*
 * A single holder with kind and two slots, reachable as two ListenerSet events and as an
 * EventEmitter callback. invoke chooses by kind: 0 sends Metadata to the androidx collector's e0,
 * and any other value sends an Exception to the second collector's J. onIterationFinished reads
 * the slots differently: target as a SessionHolder and payload as a MediaPeriodKey. It wraps the
 * given LoadInfo and the holder's eventTimes in an EventDescriptor and reports it to the
 * AnalyticsReporter passed as arg0.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.Metadata;
import androidx.media3.common.util.ListenerSet;

import events.EventEmitter;
import events.LoadInfo;

import media.MediaPeriodKey;

import tracking.SessionHolder;

public final class MetadataOrErrorEvent implements ListenerSet.Event, io.bidmachine.media3.common.util.ListenerSet.Event, EventEmitter.EventCallback {
    public final int kind;
    public final Object target;
    public final Object payload;

    public MetadataOrErrorEvent(int i0, Object object0, Object object1) {
        this.kind = i0;
        this.target = object0;
        this.payload = object1;
    }

    /**
     * Reads the session holder's eventTimes field when this runs, not when the object is built.
     */
    @Override
    public void onIterationFinished(Object arg0, LoadInfo arg1) {
        ((tracking.AnalyticsReporter) arg0).onEvents((MediaPeriodKey)
                this.payload, new tracking.AnalyticsReporter.EventDescriptor(arg1, ((SessionHolder) this.target).eventTimes));
    }

    @Override
    public void invoke(Object obj) {
        switch (kind) {
            case 0: {
                DefaultAnalyticsCollector.e0((AnalyticsListener.EventTime) this.target,
                        (Metadata) this.payload, (AnalyticsListener) obj);
                break;
            }
            default: {
                io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.J((io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) target,
                        (Exception) payload, (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) obj);
                break;
            }

        }
    }
}
