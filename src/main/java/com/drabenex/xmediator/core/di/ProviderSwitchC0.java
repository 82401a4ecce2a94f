/*
 * Function0 that returns, by the id fixed at construction, the native crash tracker for 0, a
 * MaxDebuggerUtilsKt message for 1, and fixed callback-name strings for 2, 3 and every other id.
 */
package com.drabenex.xmediator.core.di;

import com.drabenex.xmediator.mediation.applovin.max.MaxDebuggerUtilsKt;

import kotlin.jvm.functions.Function0;

public final class ProviderSwitchC0 implements Function0<Object> {
  public final int switchingId;

  public ProviderSwitchC0(int switchingId) {
    this.switchingId = switchingId;
  }

  @Override
  public final Object invoke() {
    switch (this.switchingId) {
      case 0:
        return DependencyContainer.provideNativeCrashTracker();
      case 1:
        return MaxDebuggerUtilsKt.mediationDebuggerErrorMessage();
      case 2:
        return "onDestroy";
      case 3:
        return "onAdShowSuccess";
    }
    // Returned for any id that is not 0 to 3, so "onEarnReward" doubles as the fallback.
    return "onEarnReward";
  }
}
