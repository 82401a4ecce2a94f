/*
 * Contract for applying a CappingConfig; the result comes back as a nullable Object, with a
 * continuation parameter typed to accept Unit.
 */
package com.drabenex.xmediator.core.domain.capping.domain.initializer;

import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingConfig;

import kotlin.Unit;

import lm.c_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CappingInitializer {

    @Nullable
    Object initialize(@NotNull CappingConfig config, @NotNull c_2<? super Unit> continuation);
}
