/*
 * Runs a named action in continuation-passing form: the action takes a continuation, and the call
 * itself receives one for the caller.
 */
package com.drabenex.xmediator.core.domain;

import coroutines.Continuation2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ActionRunner {
    @Nullable
    Object runAction(@NotNull String actionName,
                     @NotNull Function1<? super Continuation2<? super Unit>, ? extends Object> action,
                     @NotNull Continuation2<? super Unit> continuation);
}
