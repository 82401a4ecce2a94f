/*
 * Adapts one captured object to two unrelated callback interfaces, and each method casts a to a
 * different type, so only the method that matches the stored object can run without a
 * ClassCastException. The seek converter turns a time in microseconds into a sample number through
 * FlacStreamMetadata.getSampleNumber.
 */
package androidx.media3.extractor.flac;

import androidx.media3.extractor.BinarySearchSeeker;
import androidx.media3.extractor.FlacStreamMetadata;

import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.SimpleBasePlayer;
import io.bidmachine.media3.common.util.ListenerSet;

public final /* synthetic */ class a_2 implements BinarySearchSeeker.SeekTimestampConverter, ListenerSet.Event {
    public final /* synthetic */ Object a;

    public /* synthetic */ a_2(Object obj) {
        this.a = obj;
    }

    @Override // io.bidmachine.media3.common.util.ListenerSet.Event
    public void invoke(Object obj) {
        SimpleBasePlayer.R((SimpleBasePlayer.State) this.a, (Player.Listener) obj);
    }

    @Override // androidx.media3.extractor.BinarySearchSeeker.SeekTimestampConverter
    public long timeUsToTargetTime(long j) {
        return ((FlacStreamMetadata) this.a).getSampleNumber(j);
    }
}
