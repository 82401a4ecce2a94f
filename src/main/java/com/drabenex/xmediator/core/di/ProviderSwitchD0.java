/*
 * Function0 that chooses by the id fixed at construction: 0 returns the error tracking repository,
 * 1 and 2 return repository and cache log messages, 3 the literal "onAdHidden", and 4 or any other
 * id call into Moloco SDK classes.
 */
package com.drabenex.xmediator.core.di;

import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdRepositoryV;
import com.drabenex.xmediator.core.infrastructure.datastore.DataStoreWaterfallCache;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.m$a;

import kotlin.jvm.functions.Function0;

public final class ProviderSwitchD0 implements Function0<Object> {
  /**
   * Set once in the constructor; no range check is made.
   */
  public final int switchingId;

  public ProviderSwitchD0(int switchingId) {
    this.switchingId = switchingId;
  }

  @Override
  public final Object invoke() {
    switch (this.switchingId) {
      case 0:
        return DependencyContainer.provideErrorTrackingRepository();
      case 1:
        return AdRepositoryV.logMessage();
      case 2:
        return DataStoreWaterfallCache.cacheToCleanMessage();
      case 3:
        return "onAdHidden";
      case 4:
        return com.moloco.sdk.internal.y_2.a();
    }
    // Default branch, taken for negative ids and ids above 4.
    return m$a.a();
  }
}
