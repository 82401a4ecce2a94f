/*
 * Passes the initializer's stored mediation result, if there is one, to a callback by wrapping
 * that callback in a kind-0 DispatchFunction1, which routes back to deliver.
 */
package com.drabenex.xmediator.core.domain.initialization

import com.drabenex.xmediator.core.api.entities.MediationResult

internal class NotifyMediationCoroutine(
    private val initializer: DefaultSettingsInitializer,
    private val callback: (result: MediationResult) -> Unit
) {

    fun notifyMediationIfNeeded() {

        val state = initializer.state

        val deliverMediation = DispatchFunction1(callback, 0)
        // With no stored result yet, nothing happens and the callback is never invoked.
        state.mediationResult?.let { deliverMediation(it) }
    }

    companion object {

        fun deliver(callback: (MediationResult) -> Unit, result: MediationResult) {
            callback(result)
        }
    }

}
