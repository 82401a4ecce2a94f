/*
 * The states of one full-screen ad and the events each accepts. An ad loads once and shows once:
 * a load that finds nothing goes back to idle so it can be loaded again, while a shown ad (dismissed
 * or failed to show) is used up. Destroy is accepted from every state but the destroyed one.
 */
package com.drabenex.xmediator.core.domain.rewarded.states

import com.drabenex.xmediator.core.domain.StateMachine

internal object IdleState : StateMachine.State<RewardedEvent> {
    override fun next(action: RewardedEvent) = when (action) {
        RewardedEvent.Load -> LoadingState
        RewardedEvent.Destroy -> DestroyedState
        else -> null
    }

    override fun toString() = "Idle"
}

internal object LoadingState : StateMachine.State<RewardedEvent> {
    override fun next(action: RewardedEvent) = when (action) {
        RewardedEvent.Fill -> LoadedState
        RewardedEvent.NoFill, RewardedEvent.RequestFailed -> IdleState
        RewardedEvent.Destroy -> DestroyedState
        else -> null
    }

    override fun toString() = "Loading"
}

internal object LoadedState : StateMachine.State<RewardedEvent> {
    override fun next(action: RewardedEvent) = when (action) {
        RewardedEvent.Show -> ShowingState
        RewardedEvent.Destroy -> DestroyedState
        else -> null
    }

    override fun toString() = "Loaded"
}

internal object ShowingState : StateMachine.State<RewardedEvent> {
    override fun next(action: RewardedEvent) = when (action) {
        RewardedEvent.Dismissed, RewardedEvent.FailedToShow -> UsedState
        RewardedEvent.Destroy -> DestroyedState
        else -> null
    }

    override fun toString() = "Showing"
}

internal object UsedState : StateMachine.State<RewardedEvent> {
    override fun next(action: RewardedEvent) = when (action) {
        RewardedEvent.Destroy -> DestroyedState
        else -> null
    }

    override fun toString() = "Used"
}

internal object DestroyedState : StateMachine.State<RewardedEvent> {
    override fun toString() = "Destroyed"
}
