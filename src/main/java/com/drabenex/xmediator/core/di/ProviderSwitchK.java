/*
 * Function0 returning consent providers for id 0, the event viewer repository for id 1, and a
 * host-switch error message for any other id.
 */
package com.drabenex.xmediator.core.di;

import com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.HostSwitchMessages;

import kotlin.jvm.functions.Function0;

public final class ProviderSwitchK implements Function0<Object> {
  public final int switchingId;

  public ProviderSwitchK(int switchingId) {
    this.switchingId = switchingId;
  }

  @Override
  public final Object invoke() {
    switch (this.switchingId) {
      case 0:
        return DependencyContainer.provideConsentProviders();
      case 1:
        return DependencyContainer.provideEventViewerRepository();
    }
    // Also reached by negative ids, since the constructor accepts any int.
    return HostSwitchMessages.errorRetrievingHostsMessage();
  }
}
