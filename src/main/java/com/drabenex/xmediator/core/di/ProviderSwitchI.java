/*
 * Function0 keyed by the id fixed at construction: 0 and 1 return tracking events and the
 * placement repository, 2 and 3 waterfall and host-switch messages, 4 and 5 fixed strings, and any
 * other id a RewardedAds message.
 */
package com.drabenex.xmediator.core.di;

import com.drabenex.xmediator.core.domain.adprovider.waterfall.WaterfallMessages;
import com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.HostSwitchMessages;
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinInitializer;
import com.weldedor.android.xmediator.core.api.RewardedAds;

import kotlin.jvm.functions.Function0;

public final class ProviderSwitchI implements Function0<Object> {
  /**
   * Final and unchecked; ids outside 0 to 5 reach the last return.
   */
  public final int switchingId;

  public ProviderSwitchI(int switchingId) {
    this.switchingId = switchingId;
  }

  @Override
  public final Object invoke() {
    switch (this.switchingId) {
      case 0:
        return DependencyContainer.provideTrackingEvents();
      case 1:
        return DependencyContainer.providePlacementRepository();
      case 2:
        return WaterfallMessages.postbidNoFillNullLoadableMessage();
      case 3:
        return HostSwitchMessages.errorSavingCurrentHostMessage();
      case 4:
        {
          // Reading INSTANCE makes the JVM initialize AppLovinInitializer, if it is not already
          // initialized, before the constant text is returned.
          AppLovinInitializer initializer = AppLovinInitializer.INSTANCE;
          return "Init Applovin Sdk";
        }
      case 5:
        return "InterstitialMediationCustomAdapter#destroy";
    }
    // Fallback branch for every unmatched id.
    return RewardedAds.showAnyMessage();
  }
}
