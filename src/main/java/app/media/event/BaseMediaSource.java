/*
 * Shared lifecycle for media sources: callers join through prepareSource, are toggled by enable
 * and disable, and leave through releaseSource. The first caller fixes the Looper and starts
 * prepareSourceInternal. refreshSourceInfo caches each timeline and pushes it to every caller.
 * onEnabled and onDisabled fire only as the enabled set turns non-empty or empty, and
 * releaseSourceInternal runs once no caller remains.
 */
package app.media.event;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import app.playback.SourceInfo;
import app.timeline.Timeline;
import app.transfer.TransferListener;
import app.util.Checks;

public abstract class BaseMediaSource implements MediaSource {
    /**
     * Latest timeline, replayed to callers that prepare after it arrives; null before then and
     * after full release.
     */
    @Nullable
    public Timeline timeline;
    /**
     * Set by the first prepareSource; while it is null, enable throws NullPointerException.
     */
    @Nullable
    public Looper looper;
    @Nullable
    public SourceInfo dataSourceInfo;
    /**
     * A list, so preparing one caller twice leaves two entries that need two releases.
     */
    public final ArrayList<MediaSource.MediaSourceCaller> mediaSourceCallers = new ArrayList<>(1);
    public final HashSet<MediaSource.MediaSourceCaller> enabledCallers = new HashSet<>(1);
    public final MediaSourceEventListener.EventDispatcher eventDispatcher = new MediaSourceEventListener.EventDispatcher();
    public final com.google.android.exoplayer2.drm.c_2.a_2 drmEventDispatcher = new com.google.android.exoplayer2.drm.c_2.a_2();

    @Override
    public final void addEventListener(Handler handler, MediaSourceEventListener eventListener) {
        // getClass() acts as a null check, so a null handler throws before anything is stored.
        handler.getClass();
        MediaSourceEventListener.EventDispatcher eventDispatcher = this.eventDispatcher;
        eventDispatcher.getClass();
        MediaSourceEventListener.EventDispatcher.ListenerEntry entry = new MediaSourceEventListener.EventDispatcher.ListenerEntry();
        entry.handler = handler;
        entry.listener = eventListener;
        eventDispatcher.listeners.add(entry);
    }

    @Override
    public final void enable(MediaSource.MediaSourceCaller mediaSourceCaller) {
        this.looper.getClass();
        HashSet<MediaSource.MediaSourceCaller> hashSet = this.enabledCallers;
        boolean isEmpty = hashSet.isEmpty();
        hashSet.add(mediaSourceCaller);
        // Example: with the set empty, enable(A) fires onEnabled; a later enable(B) or enable(A)
        // fires nothing.
        if (isEmpty) {
            onEnabled();
        }
    }

    @Override
    public final void releaseSource(MediaSource.MediaSourceCaller mediaSourceCaller) {
        ArrayList<MediaSource.MediaSourceCaller> arrayList = this.mediaSourceCallers;
        arrayList.remove(mediaSourceCaller);
        // An empty list, even if the caller was never in it, resets all state and runs
        // releaseSourceInternal; enabledCallers is cleared directly, so onDisabled is not called
        // on this path.
        if (arrayList.isEmpty()) {
            this.looper = null;
            this.timeline = null;
            this.dataSourceInfo = null;
            this.enabledCallers.clear();
            releaseSourceInternal();
            return;
        }
        disable(mediaSourceCaller);
    }

    @Override
    public final void removeEventListener(MediaSourceEventListener eventListener) {
        CopyOnWriteArrayList<MediaSourceEventListener.EventDispatcher.ListenerEntry> copyOnWriteArrayList = this.eventDispatcher.listeners;
        Iterator<MediaSourceEventListener.EventDispatcher.ListenerEntry> it = copyOnWriteArrayList.iterator();
        while (it.hasNext()) {
            MediaSourceEventListener.EventDispatcher.ListenerEntry next = it.next();
            // Identity match; every entry for this listener is removed, and removing mid-loop
            // works because the copy-on-write iterator walks a snapshot.
            if (next.listener == eventListener) {
                copyOnWriteArrayList.remove(next);
            }
        }
    }

    public void onDisabled() {
    }

    public void onEnabled() {
    }

    /**
     * Notifies every registered caller, enabled or not; callbacks must not prepare or release
     * callers meanwhile, since changing the ArrayList mid-loop throws
     * ConcurrentModificationException.
     */
    public final void refreshSourceInfo(Timeline timeline) {
        this.timeline = timeline;
        ArrayList<MediaSource.MediaSourceCaller> arrayList = this.mediaSourceCallers;
        Iterator<MediaSource.MediaSourceCaller> it = arrayList.iterator();
        while (it.hasNext()) {
            it.next().onSourceInfoRefreshed(this, timeline);
        }
    }

    public abstract void releaseSourceInternal();

    public abstract void prepareSourceInternal(@Nullable TransferListener mediaTransferListener);

    @Override
    public final void prepareSource(MediaSource.MediaSourceCaller mediaSourceCaller, @Nullable TransferListener mediaTransferListener, SourceInfo dataSourceInfo) {
        Looper looper = Looper.myLooper();
        Looper looper2 = this.looper;
        // All preparations must share one Looper thread; a different current Looper fails this
        // check.
        Checks.checkArgument(looper2 == null || looper2 == looper);
        this.dataSourceInfo = dataSourceInfo;
        Timeline currentTimeline = this.timeline;
        this.mediaSourceCallers.add(mediaSourceCaller);
        // The first caller goes straight into enabledCallers, bypassing enable, so onEnabled does
        // not fire for it.
        if (this.looper == null) {
            this.looper = looper;
            this.enabledCallers.add(mediaSourceCaller);
            prepareSourceInternal(mediaTransferListener);
        } else if (currentTimeline != null) {
            enable(mediaSourceCaller);
            mediaSourceCaller.onSourceInfoRefreshed(this, currentTimeline);
        }
    }

    @Override
    public final void disable(MediaSource.MediaSourceCaller mediaSourceCaller) {
        HashSet<MediaSource.MediaSourceCaller> hashSet = this.enabledCallers;
        boolean isEmpty = hashSet.isEmpty();
        hashSet.remove(mediaSourceCaller);
        // Disabling an unknown caller, or one that leaves others enabled, fires nothing.
        if (!isEmpty && hashSet.isEmpty()) {
            onDisabled();
        }
    }

    @Override
    public final void addDrmEventListener(Handler handler, com.google.android.exoplayer2.drm.c_2 eventListener) {
        // Mirrors addEventListener for the DRM dispatcher: null-checks the handler, wraps the
        // handler and listener in a new entry and appends it to the dispatcher's c list.
        handler.getClass();
        com.google.android.exoplayer2.drm.c_2.a_2 dispatcher = this.drmEventDispatcher;
        dispatcher.getClass();
        com.google.android.exoplayer2.drm.c_2.a_2.a_3 entry = new com.google.android.exoplayer2.drm.c_2.a_2.a_3();
        entry.a = eventListener;
        entry.b = handler;
        dispatcher.c.add(entry);
    }

    @Override
    public final void removeDrmEventListener(com.google.android.exoplayer2.drm.c_2 eventListener) {
        CopyOnWriteArrayList<com.google.android.exoplayer2.drm.c_2.a_2.a_3> copyOnWriteArrayList = this.drmEventDispatcher.c;
        Iterator<com.google.android.exoplayer2.drm.c_2.a_2.a_3> it = copyOnWriteArrayList.iterator();
        while (it.hasNext()) {
            com.google.android.exoplayer2.drm.c_2.a_2.a_3 next = it.next();
            // Identity match on each entry's a field, removing every match as removeEventListener
            // does.
            if (next.a == eventListener) {
                copyOnWriteArrayList.remove(next);
            }
        }
    }
}
