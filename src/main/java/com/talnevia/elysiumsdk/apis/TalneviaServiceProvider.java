/*
 * Selects one of six zero-argument suppliers by an int fixed at construction, letting a single
 * Function0 class stand for each. invoke() runs the chosen static call afresh every time.
 */
package com.talnevia.elysiumsdk.apis;

import com.drabenex.xmediator.core.di.a_2;
import com.drabenex.xmediator.core.domain.cmp.CMPProviderService;
import com.drabenex.xmediator.core.domain.initialization.settings.d_2;
import com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.k;
import com.moloco.sdk.internal.services.encryption.b_2;

import kotlin.jvm.functions.Function0;

// Shared provider; the index passed to the constructor selects the value returned by invoke()
public final class TalneviaServiceProvider implements Function0<Object> {
    public final int type;

    public TalneviaServiceProvider(int id){
        this.type = id;
    }

    @Override
    public Object invoke(){
        // Indices 0–4 are matched exactly. Any other value, negatives included, returns b_2.c(),
        // so the switch never rejects an unexpected index.
        switch (type){
            case 0:
                return TalneviaApi.INSTANCE.getApiService();
            case 1:
                return a_2.m0();
            case 2:
                return CMPProviderService.e();
            case 3:
                return d_2.c();
            case 4:
                return k.a();
            default:
                return b_2.c();
        }
    }

}
