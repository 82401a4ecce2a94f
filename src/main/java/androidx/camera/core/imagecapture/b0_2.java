/*
 * Runs one of eight actions with two arguments, chosen by kind. Seven pass target and value to a
 * static method. Case 5 does the work itself, applying a seek map to an IcyMediaPeriod. It
 * rewrites the period's seek map, duration, live flag and data type, reports them to the period's
 * listener, and then finishes preparing unless the period is already prepared.
 */
package androidx.camera.core.imagecapture;

import androidx.camera.core.ImageCaptureException;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;

import com.applovin.impl.n2_2;
import com.applovin.sdk.AppLovinAd;
import com.google.android.exoplayer2.metadata.icy.IcyHeaders;
import com.inmobi.media.B6;
import com.inmobi.media.U0;
import com.inmobi.media.xe_2;
import com.ironsource.ml_2;
import com.unity3d.mediation.LevelPlayAdInfo;

import io.bidmachine.rendering.ad.view.AdView;
import io.bidmachine.rendering.model.PrivacySheetParams;

import extractor.SeekMap;
import source.IcyMediaPeriod;

public final class b0_2 implements Runnable {
    // selects the action run() performs
    public final int kind;
    public final Object target;
    public final Object value;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                TakePictureRequest.a((TakePictureRequest) this.target, (ImageCaptureException) this.value);
                return;
            case 1:
                DrmSessionEventListener.EventDispatcher.b((DrmSessionEventListener.EventDispatcher) this.target, (DrmSessionEventListener) this.value);
                return;
            case 2:
                n2_2.d((n2_2) this.target, (AppLovinAd) this.value);
                return;
            case 3:
                ml_2.s((LevelPlayAdInfo) this.target, (ml_2) this.value);
                return;
            case 4:
                AdView.b((AdView) this.target, (PrivacySheetParams) this.value);
                return;
            case 5:
                IcyMediaPeriod period = (IcyMediaPeriod) this.target;
                IcyHeaders icyHeaders = period.icyHeaders;
                // With ICY headers present, the given map is swapped for an unseekable one built
                // from the same constant the live check compares against; without headers the
                // given map is kept.
                period.seekMap = icyHeaders == null ? (SeekMap) this.value : new SeekMap.Unseekable(-9223372036854775807L);
                // The duration comes from the given map even when the stored map is the unseekable
                // substitute.
                period.durationUs = ((SeekMap) this.value).getDurationUs();
                // live is true only when the length is unknown and the map's duration equals that
                // constant. For example, lengthKnown false and duration 5000000 gives live false.
                period.live = (period.lengthKnown || ((SeekMap) this.value).getDurationUs() != -9223372036854775807L) ? false : true;
                // a live stream of unknown length gets data type 7, anything else 1
                period.dataType = period.live ? 7 : 1;
                long durationUs = period.durationUs;
                SeekMap seekMap = (SeekMap) this.value;
                // Seekability reported here comes from the given map, not from the stored seekMap.
                period.listener.onSourceInfoRefreshed(durationUs, seekMap.isSeekable(), period.live);
                // Only a period not yet prepared goes on to maybeFinishPrepare; a prepared one
                // stops after the listener call.
                if (period.prepared) {
                    return;
                }
                period.maybeFinishPrepare();
                return;
            case 6:
                B6.a((B6) this.target, (String) this.value);
                return;
            // Every kind above 6, or below 0, runs U0.a.
            default:
                U0.a((U0) this.target, (xe_2) this.value);
                return;
        }
    }

    public b0_2(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }
}
