/*
 * Function0 that returns the error tracking context from DependencyContainer for id 0 and an
 * AnrMessages log message for any other id.
 */
package com.drabenex.xmediator.core.di;

import com.drabenex.xmediator.core.infrastructure.errortracking.anr.domain.AnrMessages;

import kotlin.jvm.functions.Function0;

public final class ProviderSwitchF0 implements Function0<Object> {
  public final int switchingId;

  public ProviderSwitchF0(int switchingId) {
    this.switchingId = switchingId;
  }

  @Override
  public final Object invoke() {
    switch (this.switchingId) {
      case 0:
        return DependencyContainer.provideErrorTrackingContext();
    }
    // Every id except 0, negative ones included, ends here.
    return AnrMessages.logMessage();
  }
}
