/*
 * Hands out the coroutine library's Default, IO and Main dispatchers through static accessors. It
 * also holds three Lazy fields whose values are built on first access by the initializer objects
 * passed to LazyKt.lazy.
 */
package com.drabenex.xmediator.core.utils;

import com.drabenex.xmediator.core.api.DefaultDispatcherInitializer;
import com.drabenex.xmediator.core.api.IoDispatcherInitializer;
import com.drabenex.xmediator.core.api.MainDispatcherInitializer;

import en.CoroutineDispatcher;
import en.Dispatchers;
import en.MainCoroutineDispatcher;

import hm.Lazy;
import hm.LazyKt;

import jn.MainDispatcherLoader;

import ln.DefaultIoScheduler;
import ln.DefaultScheduler;

import org.jetbrains.annotations.NotNull;

public final class CoroutineDispatchers {

    /**
     * The value is computed once, on the first getValue call, and reused afterwards.
     */
    @NotNull
    public final Lazy lazyDefault = LazyKt.lazy(new DefaultDispatcherInitializer(5));

    @NotNull
    public final Lazy lazyIo = LazyKt.lazy(new IoDispatcherInitializer(4));

    @NotNull
    public final Lazy lazyMain = LazyKt.lazy(new MainDispatcherInitializer(3));

    public static final CoroutineDispatcher defaultDispatcher() {
        return Dispatchers.Default;
    }

    public static final CoroutineDispatcher ioDispatcher() {
        // Reading the field makes sure the dispatchers are initialized.
        DefaultScheduler unused = Dispatchers.Default;
        return DefaultIoScheduler.INSTANCE;
    }

    /**
     * Returns the main-thread dispatcher found by the library's loader; Default is read first for
     * the same reason as in ioDispatcher.
     */
    public static final MainCoroutineDispatcher mainDispatcher() {
        DefaultScheduler unused = Dispatchers.Default;
        return MainDispatcherLoader.dispatcher;
    }
}
