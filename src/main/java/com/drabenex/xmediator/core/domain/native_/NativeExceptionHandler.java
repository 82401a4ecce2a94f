/*
 * Coroutine exception handler bound to a NativeAutorefreshManager. Any uncaught failure in a
 * coroutine whose context includes it is wrapped in UncaughtExceptionMessage and reported as a
 * warning through the manager's logger; nothing is rethrown.
 */
package com.drabenex.xmediator.core.domain.native_;

import com.drabenex.xmediator.core.utils.logging.Level;

import kotlinx.coroutines.CoroutineExceptionHandler;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

public final class NativeExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final NativeAutorefreshManager manager;

    /**
     * The caller supplies the key, and it must be CoroutineExceptionHandler's key for the
     * coroutine context to find this handler.
     */
    public NativeExceptionHandler(CoroutineExceptionHandler.Key key, NativeAutorefreshManager manager) {
        super(key);
        this.manager = manager;
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable exception) {
        this.manager.getAdTypeLogger().log(Level.WARN, new UncaughtExceptionMessage(exception));
    }
}
