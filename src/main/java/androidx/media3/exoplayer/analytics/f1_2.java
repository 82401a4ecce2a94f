/*
 * Wraps one untyped object and lets it serve as any of six unrelated callbacks, from a dependency
 * factory to a FLAC seek converter. Each method casts the stored object to the one type its
 * interface needs, so only the method that matches what was stored may be called; any other fails
 * with ClassCastException.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.util.ListenerSet;

import com.explorestack.protobuf.adcom.Context;
import com.facebook.GraphResponse;
import com.facebook.gamingservices.ContextCreateDialog;
import com.facebook.gamingservices.cloudgaming.DaemonRequest;
import com.google.firebase.perf.FirebasePerfRegistrar;

import components.Container;
import components.InstanceFactory;
import components.QualifiedKey;
import components.RestrictedContainer;

import io.bidmachine.Executable;
import io.bidmachine.media3.extractor.BinarySearchSeeker;
import io.bidmachine.media3.extractor.FlacStreamMetadata;
import io.bidmachine.utils.lazy.LazyValue;
import io.bidmachine.utils.log.UtilsLoggerInstance;

import kotlin.jvm.functions.Function0;

public final class f1_2 implements ListenerSet.Event, DaemonRequest.Callback, LazyValue, Executable, BinarySearchSeeker.SeekTimestampConverter, InstanceFactory {
    public final Object a;

    public f1_2(Object obj) {
        this.a = obj;
    }

    @Override // components.InstanceFactory
    public Object create(Container container) {
        // The container passed in is cast to RestrictedContainer, so callers must supply that
        // subtype.
        return FirebasePerfRegistrar.b((QualifiedKey) this.a, (RestrictedContainer) container);
    }

    @Override // io.bidmachine.Executable
    public void execute(Object obj) {
        ((Context.Device.Builder) this.a).setModel((String) obj);
    }

    @Override // io.bidmachine.utils.lazy.LazyValue
    public Object get() {
        // Each get passes the stored Function0 to UtilsLoggerInstance.c.
        return UtilsLoggerInstance.c((Function0) this.a);
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public void invoke(Object obj) {
        DefaultAnalyticsCollector.a((AnalyticsListener.EventTime) this.a, (AnalyticsListener) obj);
    }

    @Override // io.bidmachine.media3.extractor.BinarySearchSeeker.SeekTimestampConverter
    public long timeUsToTargetTime(long timeUs) {
        // The target value is the FLAC sample number that the stream metadata computes for the
        // given time in microseconds.
        FlacStreamMetadata flacStreamMetadata = (FlacStreamMetadata) this.a;
        return flacStreamMetadata.getSampleNumber(timeUs);
    }

    @Override // com.facebook.gamingservices.cloudgaming.DaemonRequest.Callback
    public void onCompleted(GraphResponse graphResponse) {
        ContextCreateDialog.b((ContextCreateDialog) this.a, graphResponse);
    }
}
