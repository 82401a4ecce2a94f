/*
 * Function0 choosing by the id fixed at construction: 0 returns capping session metrics, 1 and 2
 * banner-dismissed and native-ad messages, 3 a fixed callback name, 4 a value from the rewarded
 * countdown timer package, and any other id a CMPVendorsActivity creation message.
 */
package com.drabenex.xmediator.core.di;

import com.drabenex.xmediator.core.domain.banner.BannerMessages;
import com.drabenex.xmediator.core.domain.native_.NativeAdMessages;
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.cmp.view.CMPVendorsActivity;

import kotlin.jvm.functions.Function0;

public final class ProviderSwitchK0 implements Function0<Object> {
  /**
   * Fixed at construction and not range-checked.
   */
  public final int switchingId;

  public ProviderSwitchK0(int switchingId) {
    this.switchingId = switchingId;
  }

  @Override
  public final Object invoke() {
    switch (this.switchingId) {
      case 0:
        return DependencyContainer.provideCappingSessionMetrics();
      case 1:
        return BannerMessages.dismissedMessage();
      case 2:
        return NativeAdMessages.logMessage();
      case 3:
        return "onRewardedVideoCompleted";
      case 4:
        return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.rewardedcountdowntimer.a_2.b();
    }
    // Fallback for every id outside 0 to 4.
    return CMPVendorsActivity.Companion.getCreationMessage();
  }
}
