/*
 * Function0 keyed by the id fixed at construction: 0 returns the behavioral stats report, 1 to 3
 * initialization, session-stats and API failure messages, 4 a fixed adapter log string, and any
 * other id a Moloco SDK value.
 */
package com.drabenex.xmediator.core.di;

import com.drabenex.xmediator.core.domain.initialization.InitializationMessages;
import com.drabenex.xmediator.core.domain.segmentation.stats.SessionStatsMessages;
import com.drabenex.xmediator.core.infrastructure.api.ApiMessages;

import kotlin.jvm.functions.Function0;

public final class ProviderSwitchJ1 implements Function0<Object> {
  /**
   * Final, so each instance always yields from the same branch.
   */
  public final int switchingId;

  public ProviderSwitchJ1(int switchingId) {
    this.switchingId = switchingId;
  }

  @Override
  public final Object invoke() {
    switch (this.switchingId) {
      case 0:
        return DependencyContainer.provideBehavioralStatsReport();
      case 1:
        return InitializationMessages.preInitSettingsMessage();
      case 2:
        return SessionStatsMessages.updateMessage();
      case 3:
        return ApiMessages.failureLogMessage();
      case 4:
        return "Rewarded bidding adapter load() called";
    }
    // Default branch for negative ids and ids above 4.
    return com.moloco.sdk.internal.p_2.f();
  }
}
