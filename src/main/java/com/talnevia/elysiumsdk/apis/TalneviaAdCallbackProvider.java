/*
 * Packs five suppliers into one Function0 class. The int fixed at construction picks which value
 * each invoke() produces, and nothing is remembered between calls.
 */
package com.talnevia.elysiumsdk.apis;

import com.drabenex.xmediator.core.di.a_2;
import com.moloco.sdk.internal.services.encryption.b_2;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.l;

import kotlin.jvm.functions.Function0;

// Shared provider; the index passed to the constructor selects the value returned by invoke()
public final class TalneviaAdCallbackProvider implements Function0<Object> {
    public final int type;

    public TalneviaAdCallbackProvider(int id){
        this.type = id;
    }

    @Override
    public Object invoke(){
        // Index 2 returns the literal "onAdClosed". Every index other than 0–3 falls through to
        // l.a().
        switch (type){
            case 0:
                return TalneviaApi.INSTANCE.getOkHttpClient();
            case 1:
                return a_2.g();
            case 2:
                return "onAdClosed";
            case 3:
                return b_2.e();
            default:
                return l.a();
        }
    }

}
