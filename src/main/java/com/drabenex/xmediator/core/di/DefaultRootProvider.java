/*
 * Function0 that, on every invoke, returns whatever DependencyContainer.provideBatchEvents gives,
 * with nothing cached here.
 */
package com.drabenex.xmediator.core.di;

import kotlin.jvm.functions.Function0;

public final class DefaultRootProvider implements Function0<Object> {
  @Override
  public final Object invoke() {
    return DependencyContainer.provideBatchEvents();
  }
}
