/*
 * Function0 whose result is chosen by an id fixed at construction: 0 returns the waterfall
 * repository from DependencyContainer, 1 the banner MREC config from CacheProvider, and any other
 * id falls through to the final return.
 */
package com.drabenex.xmediator.core.di;

import com.drabenex.xmediator.core.domain.cache.CacheProvider;

import kotlin.jvm.functions.Function0;

public final class ProviderSwitchA1 implements Function0<Object> {
  public final int switchingId;

  public ProviderSwitchA1(int switchingId) {
    this.switchingId = switchingId;
  }

  @Override
  public final Object invoke() {
    switch (this.switchingId) {
      case 0:
        return DependencyContainer.provideWaterfallRepository();
      case 1:
        return CacheProvider.createBannerMrecConfig();
    }
    // Reached for every id other than 0 and 1, negative values included, since the constructor
    // never range-checks.
    return com.moloco.sdk.service_locator.a_2.h_2.l();
  }
}
