/*
 * Defers one of eight value computations over a single captured object until invoke runs, with
 * kind choosing the branch. The captured object is cast to whatever type that branch needs. Most
 * branches delegate to a static helper and return its result, while branches 4 and 5 build log
 * strings.
 */
package app.dispatch;

import android.app.Activity;

import com.applovin.sdk.AppLovinAd;
import com.drabenex.xmediator.core.domain.segmentation.purchases.a_2;
import com.drabenex.xmediator.mediation.applovin.internal.W;
import com.mbridge.msdk.out.MBridgeIds;
import com.moloco.sdk.adapter.AndroidDeviceInfoService;
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsScreen;

import kotlin.jvm.functions.Function0;

public final class ValueFunction0 implements Function0 {
    public final int kind;
    public final Object receiver;

    /**
     * The receiver comes first and the kind second, which is the reverse of ActionFunction0's
     * constructor, so arguments at call sites must not be swapped between the two classes.
     */
    public ValueFunction0(Object receiver, int kind) {
        this.kind = kind;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke() {
        Object target = receiver;
        switch (kind) {
            case 0:
                return p.haeg.w.b1_2.j((p.haeg.w.b1_2) target);
            case 1:
                return com.drabenex.xmediator.core.domain.adprovider.adrepository.l.a((com.drabenex.xmediator.core.domain.adprovider.adrepository.l) target);
            case 2:
                return a_2.a((com.drabenex.xmediator.core.domain.segmentation.purchases.n_2) target);
            case 3:
                // In this branch the captured object must be an Exception, so any other receiver
                // fails the cast.
                return com.drabenex.xmediator.core.infrastructure.providers.r_2.a((Exception) target);
            case 4: {
                // Static read kept for its class initialization side effect.
                W store = com.drabenex.xmediator.mediation.applovin.internal.c_2.i;
                AppLovinAd ad = (AppLovinAd) target;
                // Zone id and type are both read at invoke time, so the text reflects the ad's
                // state then.
                return "showAndRender zoneId: " + ad.getZoneId() + " type: " + ad.getType();
            }
            case 5:
                // The text after "for " comes from the MBridgeIds toString.
                return "closeFullScreen for " + ((MBridgeIds) target);
            case 6:
                return AndroidDeviceInfoService.a((AndroidDeviceInfoService) target);
            default:
                // Every kind from 7 upward lands here.
                return DeveloperSettingsScreen.b((Activity) target);
        }
    }
}
