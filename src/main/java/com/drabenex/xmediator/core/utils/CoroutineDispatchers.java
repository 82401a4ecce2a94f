/*
 * Hands out the coroutine library's Default, IO and Main dispatchers through static accessors. It
 * also holds three Lazy fields whose values are built on first access by the initializer objects
 * passed to LazyKt.lazy.
 */
package com.drabenex.xmediator.core.utils;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

import org.jetbrains.annotations.NotNull;

public final class CoroutineDispatchers {

    /**
     * The value is computed once, on the first getValue call, and reused afterwards.
     */
    @NotNull
    public final Lazy<CoroutineDispatcher> lazyDefault = LazyKt.lazy(CoroutineDispatchers::defaultDispatcher);

    @NotNull
    public final Lazy<CoroutineDispatcher> lazyIo = LazyKt.lazy(CoroutineDispatchers::ioDispatcher);

    @NotNull
    public final Lazy<CoroutineDispatcher> lazyMain = LazyKt.lazy(CoroutineDispatchers::mainDispatcher);

    @NotNull
    public final CoroutineDispatcher getIo() {
        return lazyIo.getValue();
    }

    @NotNull
    public final CoroutineDispatcher getMain() {
        return lazyMain.getValue();
    }

    @NotNull
    public final CoroutineDispatcher getDefault() {
        return lazyDefault.getValue();
    }

    public static final CoroutineDispatcher defaultDispatcher() {
        return Dispatchers.getDefault();
    }

    public static final CoroutineDispatcher ioDispatcher() {
        return Dispatchers.getIO();
    }

    /**
     * Returns the main-thread dispatcher found by the library's loader; Default is read first for
     * the same reason as in ioDispatcher.
     */
    public static final MainCoroutineDispatcher mainDispatcher() {
        return Dispatchers.getMain();
    }
}
