/*
 * Declares one suspend-style sync call that finishes with Unit through the continuation it
 * receives.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PurchaseSyncer {
    @Nullable
    Object sync(@NotNull Continuation<? super Unit> continuation);
}
