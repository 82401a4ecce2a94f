/*
 * Packages a receiver and one argument into a Runnable that forwards both to one of seven static
 * helpers, picked by kind. Each branch casts the pair to the types its helper takes, so the kind
 * must match what was captured. Nothing is returned, and an exception thrown by a helper
 * propagates to whoever runs the task.
 */
package app.dispatch;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.applovin.impl.mediation.ads.MaxAdViewImpl;
import com.facebook.login.LoginLogger;
import com.inmobi.media.Hb;
import com.inmobi.media.Ib;
import com.ironsource.ct$a;
import com.ironsource.ns;
import com.ironsource.qm_2;
import com.ironsource.ts;
import com.mbridge.msdk.config.dynamic.utils.image.b_2;
import com.unity3d.mediation.LevelPlayAdInfo;

import kotlin.jvm.functions.Function1;

import p.haeg.adnetwork.kt;
import p.haeg.adnetwork.lt;

public final class CallbackRunnable2 implements Runnable {
    public final int kind;
    public final Object receiver;
    public final Object argument;

    public CallbackRunnable2(int kind, Object receiver, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // The argument is passed without a cast, so a value of any type goes through.
                kt.b((lt) receiver, argument);
                return;
            case 1:
                MaxAdViewImpl.l((MaxAdViewImpl) receiver, (com.applovin.impl.b3_2) argument);
                return;
            case 2:
                LoginLogger.a((LoginLogger) receiver, (Bundle) argument);
                return;
            case 3:
                // The receiver is cast to ns and the argument to ts, and both go to the helper on
                // ct$a.
                ct$a.b((ns) receiver, (ts) argument);
                return;
            case 4:
                qm_2.e((qm_2) receiver, (LevelPlayAdInfo) argument);
                return;
            case 5:
                // The receiver here must be a Bitmap array, not a single Bitmap.
                b_2.b((Bitmap[]) receiver, (ImageView) argument);
                return;
            default:
                // Kinds 6 and above all end here.
                Ib.a((Function1) receiver, (Hb) argument);
                return;
        }
    }
}
