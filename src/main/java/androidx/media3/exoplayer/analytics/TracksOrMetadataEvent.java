/*
 * A holder with kind and two slots, used either as a CallbackToFutureAdapter.Resolver or as a
 * listener event. attachCompleter reads the slots as an Executor and a Kotlin Function0, hands
 * them with the completer to WorkerKt.c, and returns that value, which the adapter uses as the
 * future's debug tag. invoke ignores that reading and chooses by kind: 0 sends Tracks to the
 * androidx collector's h0, and any other value sends Metadata to the second collector's O.
 */
package androidx.media3.exoplayer.analytics;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.media3.common.Tracks;
import androidx.media3.common.util.ListenerSet;
import androidx.work.WorkerKt;

import io.bidmachine.media3.common.Metadata;

import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function0;

public final class TracksOrMetadataEvent implements ListenerSet.Event, CallbackToFutureAdapter.Resolver,
        io.bidmachine.media3.common.util.ListenerSet.Event {
    public final int kind;
    public final Object target;
    public final Object payload;

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return WorkerKt.c((Executor)
                this.target, (Function0)
                this.payload, completer);
    }

    public TracksOrMetadataEvent(int i0, Object object0, Object object1) {
        this.kind = i0;
        this.target = object0;
        this.payload = object1;
    }

    @Override
    public void invoke(Object obj) {
        switch (kind) {
            case 0: {
                DefaultAnalyticsCollector.h0((AnalyticsListener.EventTime) this.target,
                        (Tracks) this.payload, (AnalyticsListener) obj);
                break;
            }
            default: {
                io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.O((io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) target,
                        (Metadata) payload, (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) obj);
                break;
            }

        }
    }
}
