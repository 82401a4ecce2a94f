/*
 * Bundles five suppliers into one Function0 class, choosing on each invoke() by the int set at
 * construction. Index 0 reads the config through a default ForceUpdateManager's configProvider.
 */
package com.talnevia.elysiumsdk.forceupdate;

import com.drabenex.xmediator.core.di.a_2;
import com.weldedor.android.xmediator.core.api.XMediatorAds;

import kotlin.jvm.functions.Function0;

import json.codec.q_2;

// Shared provider; the index passed to the constructor selects the value returned by invoke()
public final class ForceUpdateDependencyProvider implements Function0<Object> {
    public final int type;

    public ForceUpdateDependencyProvider(int id){
        this.type = id;
    }

    @Override
    public Object invoke(){
        // Any index outside 0–3 returns the static field q_2.b instead of calling a method.
        switch (type){
            case 0:
                return new ForceUpdateManager().getConfigProvider().invoke();
            case 1:
                return a_2.r();
            case 2:
                return com.drabenex.xmediator.core.domain.cmp.b_2.a();
            case 3:
                return XMediatorAds.f();
            default:
                return q_2.b;
        }
    }

}
