/*
 * Wraps an exception so that its log text is built on demand. Kind 0 adds an intercept-failure
 * prefix, and any other kind formats the exception through DeveloperSettingsHelper.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsHelper;

import kotlin.jvm.functions.Function0;

public final class DeferredExceptionLogMessage implements Function0 {
  public final int kind;
  public final Exception exception;

  @Override
  public final Object invoke() {
    Exception exception = this.exception;
    // Only kind 0 is handled separately; every other value takes the default branch.
    switch (this.kind) {
      case 0:
        Object obj = AdapterInitializer.adapterClassNames;
        return androidx.camera.camera2.internal.n0_2.c(exception, new StringBuilder("Intercept failed: "));
      default:
        return DeveloperSettingsHelper.formatException(exception);
    }
  }

  public DeferredExceptionLogMessage(int i, Exception exc) {
    this.kind = i;
    this.exception = exc;
  }
}
