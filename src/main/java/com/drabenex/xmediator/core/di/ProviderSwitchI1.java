/*
 * Function0 choosing by the id fixed at construction: 0 returns the cache network status mapper, 1
 * and 2 session and API log messages, 3 a gateway from GatewayFactory, 4 a Moloco model value, and
 * any other id an InterstitialAds message.
 */
package com.drabenex.xmediator.core.di;

import com.drabenex.xmediator.core.domain.segmentation.session.DefaultSegmentationSessionService;
import com.drabenex.xmediator.core.infrastructure.api.ApiMessages;
import com.drabenex.xmediator.core.utils.GatewayFactory;
import com.weldedor.android.xmediator.core.api.InterstitialAds;

import kotlin.jvm.functions.Function0;

public final class ProviderSwitchI1 implements Function0<Object> {
  /**
   * Set once and never validated, so the branch is fixed per instance.
   */
  public final int switchingId;

  public ProviderSwitchI1(int switchingId) {
    this.switchingId = switchingId;
  }

  /**
   * Each call reruns the chosen branch, so case 3 asks GatewayFactory afresh every time.
   */
  @Override
  public final Object invoke() {
    switch (this.switchingId) {
      case 0:
        return DependencyContainer.provideCacheNetworkStatusMapper();
      case 1:
        return DefaultSegmentationSessionService.sessionUpdaterStartingMessage();
      case 2:
        return ApiMessages.responseLogMessage();
      case 3:
        return GatewayFactory.createGateway();
      case 4:
        return com.moloco.sdk.internal.ortb.model.l.b();
    }
    // Default for ids below 0 or above 4.
    return InterstitialAds.removeListenerMessage();
  }
}
