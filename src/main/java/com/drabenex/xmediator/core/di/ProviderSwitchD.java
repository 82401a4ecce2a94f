/*
 * Function0 keyed by the id fixed at construction: 0 and 1 ask DependencyContainer for the
 * selected-network getter and the hybrid AB test repository, while 2, 3 and all other ids return
 * initialization, session-stats and API log messages.
 */
package com.drabenex.xmediator.core.di;

import com.drabenex.xmediator.core.domain.initialization.InitializationMessages;
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.SessionStatsDatabaseCallback;
import com.drabenex.xmediator.core.infrastructure.api.ApiMessages;

import kotlin.jvm.functions.Function0;

public final class ProviderSwitchD implements Function0<Object> {
  /**
   * Any int is accepted; ids other than 0 to 3 reach the final return.
   */
  public final int switchingId;

  public ProviderSwitchD(int switchingId) {
    this.switchingId = switchingId;
  }

  @Override
  public final Object invoke() {
    switch (this.switchingId) {
      case 0:
        return DependencyContainer.provideGetSelectedNetwork();
      case 1:
        return DependencyContainer.provideHybridABTestRepository();
      case 2:
        return InitializationMessages.appDisabledMessage();
      case 3:
        return SessionStatsDatabaseCallback.openedMessage();
    }
    // Default branch, so the API request log message is also what an unknown id produces.
    return ApiMessages.requestLogMessage();
  }
}
