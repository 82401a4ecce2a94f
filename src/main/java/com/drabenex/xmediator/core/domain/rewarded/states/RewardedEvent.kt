/*
 * What happens to a full-screen ad: the app asks to load, show or destroy it, and the load or
 * the network answers with a fill, no fill, a failed request, a dismissal or a failed show.
 */
package com.drabenex.xmediator.core.domain.rewarded.states

internal enum class RewardedEvent {
    Load,
    Fill,
    NoFill,
    RequestFailed,
    Show,
    Dismissed,
    FailedToShow,
    Destroy,
}
