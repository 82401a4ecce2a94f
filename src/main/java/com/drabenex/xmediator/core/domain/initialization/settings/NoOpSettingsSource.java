/*
 * Settings source that always reports itself disabled and whose refresh returns Unit at once,
 * without suspending or touching the continuation it receives.
 */
package com.drabenex.xmediator.core.domain.initialization.settings;

import kotlin.Unit;

import lm.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NoOpSettingsSource implements SettingsSource {
    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    @Nullable
    public final Object refresh(@NotNull Continuation<? super Unit> continuationImpl) {
        return Unit.INSTANCE;
    }
}
