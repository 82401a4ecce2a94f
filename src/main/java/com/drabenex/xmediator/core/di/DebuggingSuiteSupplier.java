/*
 * Has only two outcomes: index 0 yields the host switch interceptor from DependencyContainer, and
 * every other index yields the debugging suite default message.
 */
package com.drabenex.xmediator.core.di;

import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.DebuggingSuiteRepositoryDefault;

import kotlin.jvm.functions.Function0;

public final class DebuggingSuiteSupplier implements Function0 {
    public final int index;

    public DebuggingSuiteSupplier(int i) {
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // With a single case, any nonzero index, even a negative one, takes the default branch.
        switch (this.index) {
            case 0:
                return DependencyContainer.provideHostSwitchInterceptor();
            default:
                return DebuggingSuiteRepositoryDefault.defaultMessage();
        }
    }
}
