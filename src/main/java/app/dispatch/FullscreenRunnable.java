/*
 * A Runnable that replays a fullscreen-ad or WebView callback later, choosing one of four static
 * helpers by kind and passing it the two stored arguments.
 */
package app.dispatch;

import android.webkit.WebView;

import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.mediation.MaxAd;
import com.ironsource.hm_2;
import com.unity3d.mediation.LevelPlayAdError;
import com.vungle.ads.internal.ui.VungleWebClient;

import p.haeg.w.li_2$a;

public final class FullscreenRunnable implements Runnable {

    public final Object first;
    public final Object second;
    public final int kind;

    public FullscreenRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                li_2$a.b((li_2$a) first, (MaxAd) second);
                return;
            case 1:
                MaxFullscreenAdImpl.b_2.f((MaxFullscreenAdImpl.b_2) first, (com.applovin.impl.c3_2) second);
                return;
            case 2:
                // The argument order is reversed here: second is the hm_2 receiver and first is
                // the LevelPlayAdError, so code building kind 2 must pass the error first.
                hm_2.u((hm_2) second, (LevelPlayAdError) first);
                return;
            default:
                // Any kind above 2 ends here, handing the WebView to VungleWebClient.f.
                VungleWebClient.f((VungleWebClient) first, (WebView) second);
                return;
        }
    }
}
