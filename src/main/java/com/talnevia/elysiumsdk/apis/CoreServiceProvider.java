/*
 * Wraps four zero-argument suppliers behind one Function0. The int stored at construction decides,
 * on every invoke(), which static factory runs.
 */
package com.talnevia.elysiumsdk.apis;

import com.drabenex.xmediator.core.di.a_2;
import com.moloco.sdk.internal.services.encryption.b_2;
import com.weldedor.android.xmediator.core.api.XMediatorAds;

import kotlin.jvm.functions.Function0;

// Shared provider; the index passed to the constructor selects the value returned by invoke()
public final class CoreServiceProvider implements Function0<Object> {
    public final int number;

    public CoreServiceProvider(int id){
        this.number = id;
    }

    @Override
    public Object invoke() {
        // Only 0, 1 and 2 are matched exactly. Every other value, including negatives, calls
        // XMediatorAds.j().
        switch (number){
            case 0:
                return AetherNetworkCore.INSTANCE.getRetrofit();
            case 1:
                return a_2.O0();
            case 2:
                return b_2.f();
            default:
                return XMediatorAds.j();
        }
    }

}
