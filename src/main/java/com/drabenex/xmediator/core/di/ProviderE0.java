/*
 * Function0 that returns DependencyContainer.provideErrorTrackingCommon on each invoke, with
 * nothing cached here.
 */
package com.drabenex.xmediator.core.di;

import kotlin.jvm.functions.Function0;

public final class ProviderE0 implements Function0<Object> {
  @Override
  public final Object invoke() {
    return DependencyContainer.provideErrorTrackingCommon();
  }
}
