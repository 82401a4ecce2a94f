/*
 * Function0 choosing by the id fixed at construction: 0 returns the manual ads manager, 1 a
 * NeverConfigurationCacheService message, 2 a Moloco SDK value, and any other id a creation
 * message from TestingToolsActivity.Companion.
 */
package com.drabenex.xmediator.core.di;

import com.drabenex.xmediator.core.domain.waterfall.instancecaching.NeverConfigurationCacheService;
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.view.TestingToolsActivity;

import kotlin.jvm.functions.Function0;

public final class ProviderSwitchE1 implements Function0<Object> {
  /**
   * Set once and never range-checked, so every id outside 0 to 2 selects the last return.
   */
  public final int switchingId;

  public ProviderSwitchE1(int switchingId) {
    this.switchingId = switchingId;
  }

  @Override
  public final Object invoke() {
    switch (this.switchingId) {
      case 0:
        return DependencyContainer.provideManualAdsManager();
      case 1:
        return NeverConfigurationCacheService.reportSkippedNullEcpmMessage();
      case 2:
        return com.moloco.sdk.service_locator.a_2.i.h();
    }
    return TestingToolsActivity.Companion.getCreationMessage();
  }
}
