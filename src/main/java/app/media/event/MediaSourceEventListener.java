/*
 * Declares load-lifecycle callbacks, all no-ops by default, and EventDispatcher, which fans each
 * event out to every registered listener. Each dispatch method walks the shared list of
 * handler/listener entries. For each entry it gives MediaUtil.runOnHandler a task built from this
 * dispatcher, the entry's listener and the event data. The dispatcher only reads that list;
 * BaseMediaSource adds and removes its entries.
 */
package app.media.event;

import android.os.Handler;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import app.util.MediaUtil;

public interface MediaSourceEventListener {

    public static final class EventDispatcher {

        @Nullable
        public final MediaSource.MediaPeriodId mediaPeriodId;
        /**
         * Copy-on-write, so each dispatch loop walks a snapshot: entries added or removed
         * mid-dispatch neither break the loop nor join that round.
         */
        public final CopyOnWriteArrayList<ListenerEntry> listeners;
        public final int windowIndex;

        /**
         * Pairs a listener, stored untyped as Object, with the Handler given to runOnHandler for
         * it.
         */
        public static final class ListenerEntry {
            public Handler handler;
            public Object listener;
        }

        /**
         * Empty listener list, window index 0, no period id.
         */
        public EventDispatcher() {
            this(new CopyOnWriteArrayList(), 0, null);
        }

        /**
         * Keeps the given list by reference, so dispatchers built on one list share its listeners.
         */
        public EventDispatcher(CopyOnWriteArrayList listeners, int i, @Nullable MediaSource.MediaPeriodId mediaPeriodId) {
            this.listeners = listeners;
            this.windowIndex = i;
            this.mediaPeriodId = mediaPeriodId;
        }

        /**
         * Returns MediaUtil.convertTime's result; Long.MIN_VALUE + 1 is matched explicitly but
         * returned as is, like any other value.
         */
        public final long adjustTime(long j) {
            long converted = MediaUtil.convertTime(j);
            if (converted == -9223372036854775807L) {
                return -9223372036854775807L;
            }
            return converted;
        }

        public final void mediaLoadDataChanged(MediaLoadData mediaLoadData) {
            Iterator<ListenerEntry> it = this.listeners.iterator();
            while (it.hasNext()) {
                ListenerEntry next = it.next();
                // One task per entry, built from this dispatcher, the raw listener and the data,
                // and run through that entry's handler.
                MediaUtil.runOnHandler(next.handler, new com.appsflyer.internal.u_2(this, next.listener, 2, mediaLoadData));
            }
        }

        /**
         * Same fan-out, carrying both load info and media data; the listener is passed uncast.
         */
        public final void loadCanceled(LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
            Iterator<ListenerEntry> it = this.listeners.iterator();
            while (it.hasNext()) {
                ListenerEntry next = it.next();
                MediaUtil.runOnHandler(next.handler, new androidx.media3.exoplayer.source.l(2, this, next.listener, loadEventInfo, mediaLoadData));
            }
        }

        /**
         * Casts each listener to MediaSourceEventListener first, so an entry holding another type
         * throws ClassCastException.
         */
        public final void loadCompleted(LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
            Iterator<ListenerEntry> it = this.listeners.iterator();
            while (it.hasNext()) {
                ListenerEntry next = it.next();
                MediaUtil.runOnHandler(next.handler, new LoadEventTask(this, (MediaSourceEventListener) next.listener, loadEventInfo, mediaLoadData));
            }
        }

        /**
         * Works as loadCompleted does, cast included, and also forwards the IOException and
         * wasCanceled flag unchanged.
         */
        public final void loadError(LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException iOException, boolean wasCanceled) {
            Iterator<ListenerEntry> it = this.listeners.iterator();
            while (it.hasNext()) {
                ListenerEntry next = it.next();
                MediaUtil.runOnHandler(next.handler, new LoadErrorTask(this, (MediaSourceEventListener) next.listener, loadEventInfo, mediaLoadData, iOException, wasCanceled));
            }
        }

        public final void loadStarted(LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
            Iterator<ListenerEntry> it = this.listeners.iterator();
            while (it.hasNext()) {
                ListenerEntry next = it.next();
                MediaUtil.runOnHandler(next.handler, new androidx.media3.exoplayer.source.m(1, this, next.listener, loadEventInfo, mediaLoadData));
            }
        }
    }

    /**
     * Callbacks default to no-ops, so an implementer overrides only the events it needs.
     */
    default void onLoadCanceled(int i, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    }

    default void onLoadCompleted(int i, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    }

    default void onLoadError(int i, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
    }

    default void onLoadStarted(int i, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    }

    default void onMediaLoadDataChanged(int i, @Nullable MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
    }
}
