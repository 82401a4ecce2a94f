/*
 * Wraps one captured object b for four callback interfaces, and each method casts b to the type it
 * needs, so only the method that matches what was stored can run. The int a matters only to
 * invoke, where it chooses between two listener events; apply and execute ignore it.
 */
package androidx.media3.extractor.mp4;

import com.google.android.exoplayer2.metadata.Metadata;

import g7.o_2;

import io.bidmachine.Executable;
import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.SimpleBasePlayer;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.protobuf.sdk.Session;

import t5.a1_2;

public final /* synthetic */ class b_2 implements y8.e_2, Executable, ListenerSet.Event, o_2.a_2 {
    public final /* synthetic */ int a;
    public final /* synthetic */ Object b;

    public /* synthetic */ b_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // y8.e_2
    public Object apply(Object obj) {
        return ((FragmentedMp4Extractor) this.b).modifyTrack((Track) obj);
    }

    @Override // io.bidmachine.Executable
    public void execute(Object obj) {
        ((Session.Builder) this.b).setContext((Session.Context.Builder) obj);
    }

    @Override // io.bidmachine.media3.common.util.ListenerSet.Event
    public void invoke(Object obj) {
        // Selector 2 passes the captured state and the listener to SimpleBasePlayer.z, and any
        // other value treats b as Metadata and hands it to the listener's onMetadata.
        switch (this.a) {
            case 2:
                SimpleBasePlayer.z((SimpleBasePlayer.State) this.b, (Player.Listener) obj);
                return;
            default:
                ((a1_2.c_2) obj).onMetadata((Metadata) this.b);
                return;
        }
    }
}
