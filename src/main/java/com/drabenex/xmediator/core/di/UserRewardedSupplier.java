/*
 * Supplies one of four values chosen by a fixed index: the CMP repository from
 * DependencyContainer, a refresh log message, a fixed callback name, or the result of an external
 * call.
 */
package com.drabenex.xmediator.core.di;

import com.drabenex.xmediator.core.domain.native_.NativeAutorefreshManager;

import kotlin.jvm.functions.Function0;

public final class UserRewardedSupplier implements Function0 {
    public final int index;

    public UserRewardedSupplier(int i) {
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Indexes 3 and up, as well as negative ones, all take the default call.
        switch (this.index) {
            case 0:
                return DependencyContainer.provideCmpRepository();
            case 1:
                return NativeAutorefreshManager.refreshingLogMessage();
            case 2:
                return "onUserRewarded";
            default:
                return com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.h_2.a();
        }
    }
}
