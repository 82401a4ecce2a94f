/*
 * Function0 returning the banner repository from DependencyContainer for id 0 and a
 * DeveloperSettingsHelper message for any other id.
 */
package com.drabenex.xmediator.core.di;

import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsHelper;

import kotlin.jvm.functions.Function0;

public final class ProviderSwitchI0 implements Function0<Object> {
  public final int switchingId;

  public ProviderSwitchI0(int switchingId) {
    this.switchingId = switchingId;
  }

  @Override
  public final Object invoke() {
    switch (this.switchingId) {
      case 0:
        return DependencyContainer.provideBannerRepository();
    }
    // Every id except 0, negative ones included, ends up here.
    return DeveloperSettingsHelper.adInspectorClosedMessage();
  }
}
