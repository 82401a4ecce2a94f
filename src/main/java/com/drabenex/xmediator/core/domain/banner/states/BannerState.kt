/*
 * The state machine of one banner, starting idle. A banner loads again and again (manual loads,
 * retries, autoloads), so every state but the destroyed one accepts Load; Fill, NoFill and
 * RequestFailed end a load. A load of a destroyed banner is answered by onLoadAlreadyUsed.
 */
package com.drabenex.xmediator.core.domain.banner.states

import com.drabenex.xmediator.core.domain.StateMachine

internal class BannerState(onLoadAlreadyUsed: () -> Unit) {
    val machine = StateMachine<BannerEvent>(IdleState, false)

    init {
        machine.addTransition(DestroyedState, BannerEvent.Load, onLoadAlreadyUsed)
    }

    object IdleState : StateMachine.State<BannerEvent> {
        override fun next(action: BannerEvent) = when (action) {
            BannerEvent.Load -> LoadingState
            BannerEvent.Destroy -> DestroyedState
            else -> null
        }

        override fun toString() = "Idle"
    }

    object LoadingState : StateMachine.State<BannerEvent> {
        override fun next(action: BannerEvent) = when (action) {
            BannerEvent.Load -> LoadingState
            BannerEvent.Fill -> LoadedState
            BannerEvent.NoFill, BannerEvent.RequestFailed -> FailedState
            BannerEvent.Destroy -> DestroyedState
        }

        override fun toString() = "Loading"
    }

    object LoadedState : StateMachine.State<BannerEvent> {
        override fun next(action: BannerEvent) = when (action) {
            BannerEvent.Load -> LoadingState
            BannerEvent.Destroy -> DestroyedState
            else -> null
        }

        override fun toString() = "Loaded"
    }

    object FailedState : StateMachine.State<BannerEvent> {
        override fun next(action: BannerEvent) = when (action) {
            BannerEvent.Load -> LoadingState
            BannerEvent.Destroy -> DestroyedState
            else -> null
        }

        override fun toString() = "Failed"
    }

    object DestroyedState : StateMachine.State<BannerEvent> {
        override fun toString() = "Destroyed"
    }
}
