/*
 * Selects among eight zero-argument suppliers by an int fixed at construction, so a single
 * Function0 class can stand for each of them. invoke() holds no state and calls the chosen static
 * factory afresh each time.
 */
package com.talnevia.elysiumsdk.apis;

import com.drabenex.xmediator.core.di.a_2;
import com.drabenex.xmediator.core.domain.banner.i;
import com.drabenex.xmediator.core.domain.cmp.CMPProviderService;
import com.drabenex.xmediator.core.domain.initialization.settings.d_2;
import com.moloco.sdk.internal.services.encryption.b_2;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.l;
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.view.LoomitDebuggingSuiteActivity;

import kotlin.jvm.functions.Function0;

// Shared provider; the index passed to the constructor selects the value returned by invoke()
public final class TalneviaDependencyProvider implements Function0<Object> {
    /**
     * Set once in the constructor and never reassigned, so one instance always takes the same
     * branch.
     */
    public final int type;

    public TalneviaDependencyProvider(int id){
        this.type = id;
    }

    @Override
    public Object invoke(){
        // Indices 0–6 each map to their own factory. Any other value, negatives included, reaches
        // the default branch.
        switch (type){
            case 0:
                return TalneviaApi.INSTANCE.getRetrofit();
            case 1:
                return a_2.l0();
            case 2:
                return i.a();
            case 3:
                return CMPProviderService.d();
            case 4:
                return d_2.b();
            case 5:
                return b_2.d();
            case 6:
                return l.b();
            default:
                return LoomitDebuggingSuiteActivity.Companion.a();
        }
    }

}
