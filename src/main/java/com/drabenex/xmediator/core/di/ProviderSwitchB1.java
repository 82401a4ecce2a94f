/*
 * Function0 that maps the id fixed at construction to one value: 0 calls DependencyContainer for
 * the debug waterfall service, 1 and 2 come from cache classes, 3 to 5 are fixed callback or log
 * strings, and 6 and every unmatched id call into the Moloco SDK.
 */
package com.drabenex.xmediator.core.di;

import com.drabenex.xmediator.core.domain.cache.CacheProvider;
import com.drabenex.xmediator.core.domain.waterfall.instancecaching.NeverConfigurationCacheService;
import com.drabenex.xmediator.mediation.mintegral.MintegralRewardedAdapter;

import java.util.HashSet;

import kotlin.jvm.functions.Function0;

public final class ProviderSwitchB1 implements Function0<Object> {
  /**
   * Any int is accepted, and no check limits it to 0 to 6.
   */
  public final int switchingId;

  public ProviderSwitchB1(int switchingId) {
    this.switchingId = switchingId;
  }

  @Override
  public final Object invoke() {
    switch (this.switchingId) {
      case 0:
        return DependencyContainer.provideDebugWaterfallService();
      case 1:
        return CacheProvider.createBannerAdaptiveConfig();
      case 2:
        return NeverConfigurationCacheService.getAllTag();
      case 3:
        return "onUserEarnedReward";
      case 4:
        return "onBannerAdLeftApplication";
      case 5:
        {
          // Reading this static field makes the JVM initialize MintegralRewardedAdapter, if it is
          // not already initialized, before the constant message is returned.
          HashSet<String> adUnitIds = MintegralRewardedAdapter.adUnitIds;
          return "MintegralRewardedAdapter#onLoad activity is null";
        }
      case 6:
        return com.moloco.sdk.internal.d_2.c();
    }
    // Default for ids below 0 or above 6.
    return com.moloco.sdk.service_locator.a_2.h_2.k();
  }
}
