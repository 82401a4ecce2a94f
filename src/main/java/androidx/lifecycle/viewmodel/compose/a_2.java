/*
 * Bundles seven unrelated no-argument suppliers into one Function0 object, where the integer fixed
 * at construction chooses which supplier runs each time invoke is called.
 */
package androidx.lifecycle.viewmodel.compose;

import com.drabenex.xmediator.core.api.Native;
import com.weldedor.android.xmediator.core.api.BannerAds;
import com.weldedor.android.xmediator.core.domain.context.ToggleableActivityProvider;

import kotlin.jvm.functions.Function0;

public final class a_2 implements Function0 {
    /**
     * Branch selector for invoke; 0 to 5 pick their own case and every other value, negative ones
     * included, falls to the default branch.
     */
    public final int a;

    public a_2(int i) {
        this.a = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.a) {
            case 0:
                return LocalViewModelStoreOwner.a();
            case 1:
                return Native.l();
            case 2:
                return com.drabenex.xmediator.core.di.a_2.j();
            case 3:
                return com.drabenex.xmediator.core.domain.segmentation.session.c_2.a();
            case 4:
                return "Interstitial bidding adapter onShowed() called";
            case 5:
                return BannerAds.a();
            default:
                return ToggleableActivityProvider.a();
        }
    }
}
