package com.drabenex.xmediator.core.domain.rewarded.states

import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The rules a full-screen ad rests on: it loads, fills, shows and is then used up; a show before
 * a load, during a load or after use and a load after use are refused with their own answer,
 * and a load without fill may be tried again.
 */
class RewardedStateMachineTest {

    private val refused = mutableListOf<String>()
    private val stateMachine = RewardedStateMachine(
        { refused += "load: already used" },
        { refused += "show: already used" },
        { refused += "show: not requested" },
        { refused += "show: loading" },
    )

    /** What Fullscreen does with each event: move on, or tell the machine it was refused. */
    private fun fire(vararg events: RewardedEvent) = events.forEach { event ->
        val machine = stateMachine.machine
        val next = machine.currentState.next(event)
        if (next == null) machine.onInvalidTransition(machine.currentState, event) else machine.currentState = next
    }

    @Test
    fun anAdLoadsShowsOnceAndIsThenUsedUp() {
        fire(RewardedEvent.Show, RewardedEvent.Load, RewardedEvent.Show, RewardedEvent.NoFill, RewardedEvent.Load, RewardedEvent.Fill)
        assertEquals(LoadedState, stateMachine.machine.currentState)
        fire(RewardedEvent.Show, RewardedEvent.Show, RewardedEvent.Dismissed, RewardedEvent.Load, RewardedEvent.Show)
        assertEquals(
            listOf("show: not requested", "show: loading", "show: already used", "load: already used", "show: already used"),
            refused
        )
        assertEquals(true, stateMachine.isInAnyState(UsedState))
        fire(RewardedEvent.Destroy, RewardedEvent.Destroy)
        assertEquals(DestroyedState, stateMachine.machine.currentState)
    }
}
