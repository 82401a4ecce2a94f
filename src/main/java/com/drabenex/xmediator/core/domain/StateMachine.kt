/*
 * Holds a current state and an ordered set of listeners. addTransition registers a listener that
 * runs a callback when onInvalidTransition reports a matching state and action pair, and neither
 * method changes currentState, so callers must assign it themselves. With
 * skipTransitionValidation set, callers run every action without consulting the states.
 */
package com.drabenex.xmediator.core.domain

internal class StateMachine<Action>(initialState: State<Action>, val skipTransitionValidation: Boolean) {
    var currentState: State<Action> = initialState
    val listeners = LinkedHashSet<(State<Action>, Action?) -> Unit>()

    /**
     * A generic state of this [StateMachine]
     */
    interface State<Action> {
        // Returning null by default means a state has no transition for any action unless it
        // overrides this.
        fun next(action: Action): State<Action>? = null
    }

    /**
     * A state machine is constructed out of [State]s and [Action]s. Given a state, when a certain [Action] is produced,
     * a new state is returned. This function describes that transition.
     *
     * @param state Places the state machine needs to be to push this transition
     * @param action Action to be produced
     * @param invalidTransitionCallback External logic must be launched, given this situation
     */
    fun addTransition(
        state: State<Action>,
        action: Action?,
        invalidTransitionCallback: () -> Unit
    ) {
        listeners.add { currentState, producedAction ->
            if (state == currentState && action == producedAction) {
                invalidTransitionCallback()
            }
        }
    }

    /**
     * Notifies every registered listener that [action] was produced in [state]
     */
    fun onInvalidTransition(state: State<Action>, action: Action?) {
        // Listeners run in registration order. Registering a listener from inside a callback
        // during this loop would make the iterator throw ConcurrentModificationException.
        val iterator = listeners.iterator()
        while (iterator.hasNext()) {
            val listener = iterator.next()
            listener(state, action)
        }
    }
}
