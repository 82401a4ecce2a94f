/*
 * Holds several small callbacks and two static helpers, each passing its input straight to another
 * method. Frame filtering goes to Mp3Extractor.b and tracker events go to LogCpt.g, while the
 * helpers build an exception message or a one-entry map. There are no fields, so any instance
 * serves every interface it implements.
 */
package androidx.media3.extractor.mp3;

import androidx.media3.extractor.metadata.id3.Id3Decoder;

import com.mbridge.msdk.config.component.log.LogCpt;
import com.mbridge.msdk.tracker.e_2;
import com.mbridge.msdk.tracker.f_2;

import java.util.Map;

import k6.n_2;
import k6.r_2;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final /* synthetic */ class b_2 implements Id3Decoder.FramePredicate, na.a_2.a_3, f_2, r_2.f_2 {
    @Override // androidx.media3.extractor.metadata.id3.Id3Decoder.FramePredicate
    public boolean evaluate(int i, int i2, int i3, int i4, int i5) {
        return Mp3Extractor.b(i, i2, i3, i4, i5);
    }

    @Override // k6.r_2.f_2
    public int getScore(Object obj) {
        // Scores 1 when the object's a string starts with "OMX.google" and 0 otherwise, so
        // "OMX.google.x" scores 1 and "c2.x" scores 0.
        return ((n_2) obj).a.startsWith("OMX.google") ? 1 : 0;
    }

    @Override // com.mbridge.msdk.tracker.f_2
    public boolean a(e_2 event) {
        return LogCpt.g(event);
    }

    public static String b(Exception exception, String prefix) {
        return com.drabenex.android.xmediator.device_properties.device.software.b_2.a(exception, new StringBuilder(prefix));
    }

    public static Map c(String key, String value) {
        // Builds an immutable map with exactly one entry from the key and value given.
        return MapsKt.mapOf(new Pair<>(key, value));
    }

    @Override // na.a_2.a_3
    public void a(na.b_2 value) {
    }
}
