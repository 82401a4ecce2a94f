/*
 * Lifecycle states of a native ad. Each state carries only what its phase needs: the loading or
 * loaded ad, the load failure, the show listener while showing, or the show error. toString gives
 * short names for logging.
 */
package com.drabenex.xmediator.core.domain.native_

import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResult

internal sealed class NativeState {
    /**
     * Idle and Destroyed carry no data, so they are singletons and can be compared by identity.
     */
    object IdleState : NativeState() {
        override fun toString(): String = "Idle"
    }

    class LoadingState(val ad: LoadingAd) : NativeState() {
        override fun toString(): String = "Loading"
    }

    class LoadedState(val ad: LoadedAd) : NativeState() {
        override fun toString(): String = "Loaded"
    }

    class FailedToLoadState(val error: WaterfallResult) : NativeState() {
        override fun toString(): String = "FailedToLoad"
    }

    /**
     * While showing, the state holds the NativeShowListener bound to the shown ad rather than a
     * LoadedAd.
     */
    class ShowingState(val ad: NativeShowListener) : NativeState() {
        override fun toString(): String = "Showing"
    }

    class FailedToShowState(val error: NativeShowError) : NativeState() {
        override fun toString(): String = "FailedToShow"
    }

    object DestroyedState : NativeState() {
        override fun toString(): String = "Destroyed"
    }
}
