/*
 * Lets one Function0 class stand in for several zero-argument suppliers. The index fixed at
 * construction picks which supplier runs on each invoke() call, and no state is kept between
 * calls.
 */
package com.talnevia.elysiumsdk.apis;

import com.drabenex.xmediator.core.di.a_2;
import com.moloco.sdk.internal.services.bidtoken.providers.l;
import com.weldedor.android.xmediator.core.api.XMediatorAds;

import kotlin.jvm.functions.Function0;

// Shared provider; the index passed to the constructor selects the value returned by invoke()
public final class AetherXMediatorProvider implements Function0<Object> {
    public final int number;

    public AetherXMediatorProvider(int id){
        this.number = id;
    }

    @Override
    public Object invoke() {
        // Index 2 returns the constant "onAdOpened". Any index outside 0–3, negatives included,
        // falls through to XMediatorAds.i().
        switch (number){
            case 0:
                return AetherNetworkCore.INSTANCE.getOkHttpClient();
            case 1:
                return a_2.t();
            case 2:
                return "onAdOpened";
            case 3:
                return l.a_2.b();
            default:
                return XMediatorAds.i();
        }
    }

}
