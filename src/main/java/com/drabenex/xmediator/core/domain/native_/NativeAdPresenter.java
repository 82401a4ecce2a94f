/*
 * Declares one suspending check that takes the NativeAd about to be presented. Implementations
 * either complete with Unit or suspend on the given continuation.
 */
package com.drabenex.xmediator.core.domain.native_;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface NativeAdPresenter {
    @Nullable
    Object shouldPresentAd(@NotNull NativeAd ad, @NotNull Continuation<? super Unit> continuation);
}
