/*
 * The state machine of one full-screen ad, starting idle. The callbacks answer the rejected
 * events the app can cause: a load of a used or destroyed ad, and a show of a used ad, of an ad
 * never loaded, or of an ad still loading. With the bypass toggle on, callers skip validation.
 */
package com.drabenex.xmediator.core.domain.rewarded.states

import com.drabenex.xmediator.core.domain.StateMachine
import com.drabenex.xmediator.core.utils.XMediatorToggles

internal class RewardedStateMachine(
    onLoadAlreadyUsed: () -> Unit,
    onShowAlreadyUsed: () -> Unit,
    onShowNotRequested: () -> Unit,
    onShowLoading: () -> Unit,
) {
    val machine = StateMachine<RewardedEvent>(IdleState, XMediatorToggles.fullscreenByPassStateMachine)

    init {
        machine.addTransition(UsedState, RewardedEvent.Load, onLoadAlreadyUsed)
        machine.addTransition(DestroyedState, RewardedEvent.Load, onLoadAlreadyUsed)
        machine.addTransition(ShowingState, RewardedEvent.Show, onShowAlreadyUsed)
        machine.addTransition(UsedState, RewardedEvent.Show, onShowAlreadyUsed)
        machine.addTransition(DestroyedState, RewardedEvent.Show, onShowAlreadyUsed)
        machine.addTransition(IdleState, RewardedEvent.Show, onShowNotRequested)
        machine.addTransition(LoadingState, RewardedEvent.Show, onShowLoading)
    }

    fun isInAnyState(vararg states: StateMachine.State<RewardedEvent>): Boolean =
        machine.currentState in states
}
