/*
 * Function0 returning the AB test service for id 0, the settings repository for id 1, and a fixed
 * adapter method-name string for any other id.
 */
package com.drabenex.xmediator.core.di;

import kotlin.jvm.functions.Function0;

public final class ProviderSwitchH implements Function0<Object> {
  public final int switchingId;

  public ProviderSwitchH(int switchingId) {
    this.switchingId = switchingId;
  }

  @Override
  public final Object invoke() {
    switch (this.switchingId) {
      case 0:
        return DependencyContainer.provideAbTestService();
      case 1:
        return DependencyContainer.provideSettingsRepository();
    }
    // Also returned for negative or unknown ids, since the constructor accepts any int.
    return "InterstitialMediationCustomAdapter#show";
  }
}
