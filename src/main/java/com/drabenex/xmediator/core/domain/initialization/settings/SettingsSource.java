/*
 * Contract for a settings source: an enabled flag and a suspending refresh that completes with
 * Unit.
 */
package com.drabenex.xmediator.core.domain.initialization.settings;

import kotlin.Unit;

import lm.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SettingsSource {

    boolean isEnabled();

    @Nullable
    Object refresh(@NotNull Continuation<? super Unit> continuation);
}
