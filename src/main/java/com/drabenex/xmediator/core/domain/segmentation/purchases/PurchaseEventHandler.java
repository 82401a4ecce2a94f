/*
 * Declares one suspend-style handler that takes a PurchaseEvent and finishes with Unit through the
 * continuation it receives.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases;

import com.drabenex.xmediator.core.api.entities.PurchaseEvent;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PurchaseEventHandler {
    @Nullable
    Object handle(@NotNull PurchaseEvent purchaseEvent, @NotNull Continuation<? super Unit> continuation);
}
