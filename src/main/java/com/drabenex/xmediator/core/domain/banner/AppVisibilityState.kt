/*
 * Turns the process lifecycle into a cold flow of AppVisibility. Each collector registers its own
 * observer, first gets the current state, then Foreground on every resume and Background on every
 * pause. distinctUntilChanged drops repeats, so a resume right after an initial Foreground emits
 * nothing.
 */
package com.drabenex.xmediator.core.domain.banner

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Tracks app visibility as a flow
 */
class AppVisibilityState(processLifecycle: LifecycleOwner = ProcessLifecycleOwner.get()) {

    val visibilityFlow = callbackFlow {
        val callback = object : LifecycleObserver {

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onResume() {
                trySendBlocking(AppVisibility.Foreground)
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun onPause() {
                trySendBlocking(AppVisibility.Background)
            }
        }

        processLifecycle.lifecycle.addObserver(callback)
        // Seeds the flow so a collector learns the state without waiting for the next event;
        // RESUMED or above maps to Foreground, anything lower to Background.
        trySendBlocking(processLifecycle.isResumed.visibility)

        // Suspends the producer until collection is cancelled, then detaches the observer so no
        // further lifecycle events are sent.
        awaitClose {
            processLifecycle.lifecycle.removeObserver(callback)
        }
    }.distinctUntilChanged()
}

private val LifecycleOwner.isResumed: Boolean
    get() = lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)

private val Boolean.visibility: AppVisibility
    get() = if (this) {
        AppVisibility.Foreground
    } else {
        AppVisibility.Background
    }
