/*
 * Reacts to a session change by launching a coroutine that creates a new session on the session
 * service's own scope and dispatcher, so the observer callback returns without waiting for that
 * work.
 */
package com.drabenex.xmediator.core.domain.segmentation.session;

import com.drabenex.xmediator.core.domain.initialization.SessionChangeObserver;

import en.h_2;

import kotlin.coroutines.CoroutineContext;

public final class SessionTimesStarter implements SessionChangeObserver {
    public final DefaultSegmentationSessionService session;

    public SessionTimesStarter(DefaultSegmentationSessionService defaultSegmentationSessionService) {
        this.session = defaultSegmentationSessionService;
    }

    @Override // com.drabenex.xmediator.core.domain.initialization.SessionChangeObserver
    public final void onSessionChanged() {
        DefaultSegmentationSessionService defaultSegmentationSessionService = this.session;
        // The dispatcher is resolved through getValue at each change, and the coroutine gets the
        // same service instance, so it works on that service's shared state.
        h_2.c(defaultSegmentationSessionService.scope, (CoroutineContext) defaultSegmentationSessionService.dispatchers.dispatcher.getValue(), null, new CreateNewSessionCoroutine(defaultSegmentationSessionService, null), 2);
    }
}
