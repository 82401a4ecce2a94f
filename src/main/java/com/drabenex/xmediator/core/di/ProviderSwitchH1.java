/*
 * Function0 that selects by the id fixed at construction: 0 returns the app exit provider, 1 a
 * success message, 2 and 4 fixed log strings, 3 a Moloco SDK value, and any other id a DIComponent
 * log message.
 */
package com.drabenex.xmediator.core.di;

import com.drabenex.xmediator.core.utils.ResultMessages;
import com.weldedor.android.xmediator.core.di.DIComponent;

import kotlin.jvm.functions.Function0;

public final class ProviderSwitchH1 implements Function0<Object> {
  /**
   * Not range-checked, so unknown ids fall through to the final return.
   */
  public final int switchingId;

  public ProviderSwitchH1(int switchingId) {
    this.switchingId = switchingId;
  }

  @Override
  public final Object invoke() {
    switch (this.switchingId) {
      case 0:
        return DependencyContainer.provideAppExitProvider();
      case 1:
        return ResultMessages.successMessage();
      case 2:
        return "onInneractiveSuccessfulAdRequest: spot not ready";
      case 3:
        return com.moloco.sdk.service_locator.a_2.k.a();
      case 4:
        return "In-App Network Test: Stopped test";
    }
    // Taken for all ids outside 0 to 4.
    return DIComponent.logMessage();
  }
}
