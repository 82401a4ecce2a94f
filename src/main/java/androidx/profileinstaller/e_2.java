/*
 * Runs one of nine unrelated actions as a Runnable. The constructor fixes a case index and a
 * target, and run() casts the target to what the chosen case needs and performs a side effect.
 * Nothing is returned. An instance repeats the same action each time it is run, so it can be
 * posted or executed more than once.
 */
package androidx.profileinstaller;

import android.content.Context;

import com.applovin.impl.a2_2;
import com.applovin.impl.l4_2;
import com.applovin.impl.x1_2;
import com.facebook.internal.FetchedAppSettingsManager;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.inmobi.media.v1_2;
import com.ironsource.ml_2;
import com.unity3d.ads.IUnityAdsInitializationListener;

public final class e_2 implements Runnable {

    /**
     * Case selector. Values 0 to 7 are explicit, and any other value runs the
     * CarouselLayoutManager branch.
     */
    public final int a;

    public final Object b;

    public e_2(Object target, int caseIndex) {
        this.a = caseIndex;
        this.b = target;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                // The target must be a Context here. It is handed to ProfileInstallerInitializer
                // when the runnable executes, not when it is created.
                ProfileInstallerInitializer.b((Context) this.b);
                return;
            case 1:
                a2_2.F((a2_2) this.b);
                return;
            case 2:
                l4_2.q((l4_2) this.b);
                return;
            case 3:
                x1_2.D((x1_2) this.b);
                return;
            case 4:
                FetchedAppSettingsManager.c((FetchedAppSettingsManager.FetchedAppSettingsCallback) this.b);
                return;
            case 5:
                ml_2.l((ml_2) this.b);
                return;
            case 6:
                ((IUnityAdsInitializationListener) this.b).onInitializationComplete();
                return;
            case 7:
                // The String cast picks which v1_2.b overload is called; f_2's default reaches
                // v1_2.b with a k instead.
                v1_2.b((String) this.b);
                return;
            default:
                ((CarouselLayoutManager) this.b).C();
                return;
        }
    }
}
