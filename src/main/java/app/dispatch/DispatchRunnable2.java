/*
 * A Runnable that carries two arguments and a kind and, when run, passes them to one of six static
 * helpers: de_2 with a RewardedAd, CrashlyticsCore with a SettingsProvider, MediaMetricsListener
 * with a PlaybackErrorEvent, SphericalGLSurfaceView with a SurfaceTexture, and two helpers taking
 * a String. It holds no other state, so each run() makes exactly one call and can be repeated.
 */
package app.dispatch;

import android.graphics.SurfaceTexture;
import android.media.metrics.PlaybackErrorEvent;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.google.firebase.crashlytics.internal.settings.SettingsProvider;
import com.inmobi.media.Sa;

import io.bidmachine.media3.exoplayer.analytics.MediaMetricsListener;
import io.bidmachine.media3.exoplayer.video.spherical.SphericalGLSurfaceView;

import p.haeg.adnetwork.de_2;

public final class DispatchRunnable2 implements Runnable {

    public final Object first;
    public final Object second;
    public final int kind;

    public DispatchRunnable2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // No separate target is kept: first is always the helper's leading argument and second the
        // payload after it.
        switch (kind) {
            case 0:
                de_2.h((de_2) first, (RewardedAd) second);
                return;
            case 1:
                com.applovin.impl.sdk.k.b((com.applovin.impl.sdk.k) first, (String) second);
                return;
            case 2:
                CrashlyticsCore.f((CrashlyticsCore) first, (SettingsProvider) second);
                return;
            case 3:
                MediaMetricsListener.e((MediaMetricsListener) first, (PlaybackErrorEvent) second);
                return;
            case 4:
                SphericalGLSurfaceView.b((SphericalGLSurfaceView) first, (SurfaceTexture) second);
                return;
            default:
                // Kind 5 and any unlisted kind reach Sa.a.
                Sa.a((Sa) first, (String) second);
                return;
        }
    }
}
