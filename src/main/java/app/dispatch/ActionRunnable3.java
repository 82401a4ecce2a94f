/*
 * A Runnable that forwards two stored arguments to one of four static helpers chosen by kind,
 * among them an ad-view helper given a MotionEvent and one given an iq array.
 */
package app.dispatch;

import android.view.MotionEvent;

import com.applovin.impl.adview.a_2;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.inmobi.media.yc;
import com.ironsource.bw;
import com.ironsource.iq;

import p.haeg.w.i1_2$a;

public final class ActionRunnable3 implements Runnable {

    public final Object first;
    public final Object second;
    public final int kind;

    public ActionRunnable3(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                i1_2$a.a((i1_2$a) first, (InterstitialAd) second);
                return;
            case 1:
                a_2.a((a_2) first, (MotionEvent) second);
                return;
            case 2:
                // second must be an iq[] array, not a single iq, or the cast fails.
                bw.j((bw) first, (iq[]) second);
                return;
            default:
                // Kind 3 and any unlisted value go to yc.b.
                yc.b((yc) first, (String) second);
                return;
        }
    }
}
