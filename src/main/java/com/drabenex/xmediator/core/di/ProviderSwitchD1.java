/*
 * Function0 that selects by the id fixed at construction: 0 yields instance caching from
 * DependencyContainer, 1 and 2 give purchase and cache-service messages, 3 a fixed consent log
 * string, 4 a Moloco SDK value, and any other id a BannerAds log message.
 */
package com.drabenex.xmediator.core.di;

import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room.PurchasesRepository;
import com.drabenex.xmediator.core.domain.waterfall.instancecaching.NeverConfigurationCacheService;
import com.weldedor.android.xmediator.core.api.BannerAds;

import kotlin.jvm.functions.Function0;

public final class ProviderSwitchD1 implements Function0<Object> {
  /**
   * Final, so the branch an instance takes never changes after construction.
   */
  public final int switchingId;

  public ProviderSwitchD1(int switchingId) {
    this.switchingId = switchingId;
  }

  @Override
  public final Object invoke() {
    switch (this.switchingId) {
      case 0:
        return DependencyContainer.provideInstanceCaching();
      case 1:
        return PurchasesRepository.lifetimeReportMessage();
      case 2:
        return NeverConfigurationCacheService.popBestTag();
      case 3:
        return "Setting setHasUserConsent with CMP";
      case 4:
        return com.moloco.sdk.service_locator.a_2.h_2.a();
    }
    // Covers every id outside 0 to 4, negative ones included.
    return BannerAds.logMessage();
  }
}
