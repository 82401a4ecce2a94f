/*
 * Function0 returning the settings API for id 0, the debugging suite repository for id 1, and a
 * ConsentMessages log message for any other id.
 */
package com.drabenex.xmediator.core.di;

import com.drabenex.xmediator.core.domain.initialization.ConsentMessages;

import kotlin.jvm.functions.Function0;

public final class ProviderSwitchJ implements Function0<Object> {
  public final int switchingId;

  public ProviderSwitchJ(int switchingId) {
    this.switchingId = switchingId;
  }

  @Override
  public final Object invoke() {
    switch (this.switchingId) {
      case 0:
        return DependencyContainer.provideSettingsApi();
      case 1:
        return DependencyContainer.provideDebuggingSuiteRepository();
    }
    // Reached by negative ids and every id above 1.
    return ConsentMessages.tcStringPresentMessage();
  }
}
