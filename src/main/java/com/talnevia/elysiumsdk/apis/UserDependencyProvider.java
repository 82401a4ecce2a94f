/*
 * Stands in for seven zero-argument suppliers with one Function0 class. The int chosen at
 * construction decides which static call invoke() makes, and index 0 gives UserApi's default
 * repository.
 */
package com.talnevia.elysiumsdk.apis;

import com.drabenex.xmediator.core.di.a_2;
import com.drabenex.xmediator.core.domain.banner.i;
import com.drabenex.xmediator.core.domain.cmp.CMPProviderService;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.o_2;
import com.weldedor.android.xmediator.core.api.XMediatorAds;
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.view.widget.LoomitToolbar;

import kotlin.jvm.functions.Function0;

// Shared provider; the index passed to the constructor selects the value returned by invoke()
public final class UserDependencyProvider implements Function0<Object> {
    /**
     * Set once in the constructor and never reassigned.
     */
    public final int type;

    public UserDependencyProvider(int id){
        this.type = id;
    }

    @Override
    public Object invoke(){
        // Indices 0–5 are matched exactly. Any other value, negatives included, returns
        // LoomitToolbar.Button.a(), so no index goes unhandled by the switch.
        switch (type){
            case 0:
                return UserApi.INSTANCE.getRepository();
            case 1:
                return a_2.B0();
            case 2:
                return i.c();
            case 3:
                return CMPProviderService.c();
            case 4:
                return o_2.a.a();
            case 5:
                return XMediatorAds.a();
            default:
                return LoomitToolbar.Button.a();
        }
    }

}
