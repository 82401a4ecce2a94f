/*
 * Function0 selecting by the id fixed at construction: 0 returns the tracking provider, 1 a
 * capping matcher message, 2 a ResultMessages failure message, 3 a Moloco SDK value, and any other
 * id an IntegrationReportActivity creation message.
 */
package com.drabenex.xmediator.core.di;

import com.drabenex.xmediator.core.domain.capping.infrastructure.CappingConditionMatcher;
import com.drabenex.xmediator.core.utils.ResultMessages;
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.view.IntegrationReportActivity;

import kotlin.jvm.functions.Function0;

public final class ProviderSwitchG1 implements Function0<Object> {
  /**
   * Fixed at construction; any int is accepted.
   */
  public final int switchingId;

  public ProviderSwitchG1(int switchingId) {
    this.switchingId = switchingId;
  }

  @Override
  public final Object invoke() {
    switch (this.switchingId) {
      case 0:
        return DependencyContainer.provideTrackingProvider();
      case 1:
        return CappingConditionMatcher.conditionMatcherNoFieldsMessage();
      case 2:
        return ResultMessages.failureMessage();
      case 3:
        return com.moloco.sdk.service_locator.a_2.k.h();
    }
    // Reached for every id outside 0 to 3, negative values included.
    return IntegrationReportActivity.Companion.getCreationMessage();
  }
}
