/*
 * Function0 selecting one value by the id fixed at construction: 0 asks DependencyContainer for
 * the instance caching factory, 1 gives the native standard cache config, 2 a
 * NeverConfigurationCacheService message, 3 and 4 call the Moloco SDK, and any other id returns a
 * GoogleTestingTool message.
 */
package com.drabenex.xmediator.core.di;

import com.drabenex.xmediator.core.domain.cache.CacheProvider;
import com.drabenex.xmediator.core.domain.waterfall.instancecaching.NeverConfigurationCacheService;
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.TestingTool;

import kotlin.jvm.functions.Function0;

public final class ProviderSwitchC1 implements Function0<Object> {
  /**
   * Final and unchecked, so ids outside 0 to 4 all reach the last return.
   */
  public final int switchingId;

  public ProviderSwitchC1(int switchingId) {
    this.switchingId = switchingId;
  }

  /**
   * Each call runs the chosen supplier again; nothing is stored between calls.
   */
  @Override
  public final Object invoke() {
    switch (this.switchingId) {
      case 0:
        return DependencyContainer.provideInstanceCachingFactory();
      case 1:
        return CacheProvider.createNativeStandardConfig();
      case 2:
        return NeverConfigurationCacheService.addSkippedMessage();
      case 3:
        return com.moloco.sdk.internal.h_2.b();
      case 4:
        return com.moloco.sdk.service_locator.a_2.h_2.m();
    }
    return TestingTool.GoogleTestingTool.adInspectorClosedMessage();
  }
}
