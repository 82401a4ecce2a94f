/*
 * Function0 choosing by the id fixed at construction: 0 returns the error tracking service, 1 and
 * 2 impression-tracking and waterfall-action messages, 3 the literal "onLoaded", 4 a Moloco value,
 * and any other id a DebuggingSuiteActivity creation message.
 */
package com.drabenex.xmediator.core.di;

import com.drabenex.xmediator.core.domain.banner.impressiontracking.ImpressionTrackingMessages;
import com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallActionMessages;
import com.moloco.sdk.publisher.Moloco;
import com.weldedor.android.xmediator.core.debuggingsuite.main.view.DebuggingSuiteActivity;

import kotlin.jvm.functions.Function0;

public final class ProviderSwitchG0 implements Function0<Object> {
  /**
   * Final and not range-checked, so any id outside 0 to 4 selects the last return.
   */
  public final int switchingId;

  public ProviderSwitchG0(int switchingId) {
    this.switchingId = switchingId;
  }

  /**
   * Each call evaluates the chosen branch afresh; nothing is kept between calls.
   */
  @Override
  public final Object invoke() {
    switch (this.switchingId) {
      case 0:
        return DependencyContainer.provideErrorTrackingService();
      case 1:
        return ImpressionTrackingMessages.resumeLogMessage();
      case 2:
        return WaterfallActionMessages.actionStartedMessage();
      case 3:
        return "onLoaded";
      case 4:
        return Moloco.b();
    }
    // Fallback branch for all unmatched ids.
    return DebuggingSuiteActivity.Companion.getCreationMessage();
  }
}
