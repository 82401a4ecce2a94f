/*
 * Lets one Function0 class act as six different suppliers. The int set at construction picks which
 * static call invoke() makes, and index 0 returns PulseApi's default repository.
 */
package com.talnevia.elysiumsdk.apis;

import com.drabenex.xmediator.core.di.a_2;
import com.drabenex.xmediator.core.domain.banner.i;
import com.drabenex.xmediator.core.domain.cmp.CMPProviderService;
import com.moloco.sdk.internal.services.encryption.b_2;
import com.weldedor.android.xmediator.core.api.XMediatorAds;

import kotlin.jvm.functions.Function0;

// Shared provider; the index passed to the constructor selects the value returned by invoke()
public final class PulseDependencyProvider implements Function0<Object> {
    public final int type;

    public PulseDependencyProvider(int id){
        this.type = id;
    }

    @Override
    public Object invoke(){
        // Indices 0–4 map one-to-one. Every other value, including negatives, falls back to
        // XMediatorAds.e().
        switch (type){
            case 0:
                return PulseApi.INSTANCE.getRepository();
            case 1:
                return a_2.C();
            case 2:
                return i.b();
            case 3:
                return CMPProviderService.b();
            case 4:
                return b_2.g();
            default:
                return XMediatorAds.e();
        }
    }

}
