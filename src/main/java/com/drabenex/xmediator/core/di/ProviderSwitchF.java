/*
 * Function0 keyed by the id fixed at construction: 0 and 1 return the network status service and
 * ad repository utils, 2 a postbid no-fill message, 3 a fixed ecpm log string, 4 a Crashlytics
 * value, and any other id a fixed native monitor string.
 */
package com.drabenex.xmediator.core.di;

import com.drabenex.xmediator.core.domain.adprovider.waterfall.WaterfallMessages;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers;

import kotlin.jvm.functions.Function0;

public final class ProviderSwitchF implements Function0<Object> {
  /**
   * Any int is accepted; no validation limits it to 0 to 4.
   */
  public final int switchingId;

  public ProviderSwitchF(int switchingId) {
    this.switchingId = switchingId;
  }

  @Override
  public final Object invoke() {
    switch (this.switchingId) {
      case 0:
        return DependencyContainer.provideNetworkStatusService();
      case 1:
        return DependencyContainer.provideAdRepositoryUtils();
      case 2:
        return WaterfallMessages.postbidNoFillMessage();
      case 3:
        return "Starting calculation of ecpm:";
      case 4:
        return CrashlyticsWorkers.Companion.a();
    }
    // Reached for negative ids and ids above 4.
    return "Empty monitor for unsupported Native";
  }
}
