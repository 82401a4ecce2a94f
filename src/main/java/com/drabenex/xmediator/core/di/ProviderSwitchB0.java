/*
 * Function0 that picks one of three suppliers by the id fixed at construction: 0 gives the debug
 * waterfall repository, 1 an AdRepositoryS log message, and anything else a
 * DataStoreWaterfallCache message.
 */
package com.drabenex.xmediator.core.di;

import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdRepositoryS;
import com.drabenex.xmediator.core.infrastructure.datastore.DataStoreWaterfallCache;

import kotlin.jvm.functions.Function0;

public final class ProviderSwitchB0 implements Function0<Object> {
  /**
   * Final, so a given instance always takes the same branch on every invoke.
   */
  public final int switchingId;

  public ProviderSwitchB0(int switchingId) {
    this.switchingId = switchingId;
  }

  @Override
  public final Object invoke() {
    switch (this.switchingId) {
      case 0:
        return DependencyContainer.provideDebugWaterfallRepository();
      case 1:
        return AdRepositoryS.logMessage();
    }
    return DataStoreWaterfallCache.cacheCleanedMessage();
  }
}
