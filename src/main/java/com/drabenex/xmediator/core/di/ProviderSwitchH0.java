/*
 * Function0 keyed by the id fixed at construction: 0 returns the cache repository, 1 and 2
 * impression-tracking and waterfall-action finish messages, 3 a Moloco value, and any other id a
 * value from a Moloco core class.
 */
package com.drabenex.xmediator.core.di;

import com.drabenex.xmediator.core.domain.banner.impressiontracking.ImpressionTrackingMessages;
import com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallActionMessages;
import com.moloco.sdk.publisher.Moloco;

import kotlin.jvm.functions.Function0;

public final class ProviderSwitchH0 implements Function0<Object> {
  /**
   * Final, so an instance's branch never changes after it is built.
   */
  public final int switchingId;

  public ProviderSwitchH0(int switchingId) {
    this.switchingId = switchingId;
  }

  @Override
  public final Object invoke() {
    switch (this.switchingId) {
      case 0:
        return DependencyContainer.provideCacheRepository();
      case 1:
        return ImpressionTrackingMessages.triggerCallbackLogMessage();
      case 2:
        return WaterfallActionMessages.actionFinishedMessage();
      case 3:
        return Moloco.a();
    }
    // Default for ids below 0 or above 3.
    return com.moloco.sdk.xenoss.sdkdevkit.android.core.b_2.a();
  }
}
