/*
 * Outcome of the SDK's start as the host app's callback receives it.
 */
package com.drabenex.xmediator.core.api.entities

sealed class InitResult {
    object Success : InitResult() {
        override fun toString() = "Success"
    }

    sealed class Error : InitResult() {
        /** The backend disabled the app. */
        object AppDisabled : Error() {
            override fun toString() = "AppDisabled"
        }

        /** Start was called again with another key, or while a start was running. */
        object ReInit : Error() {
            override fun toString() = "ReInit"
        }

        /** The init request failed or gave no answer. */
        object RequestFailed : Error() {
            override fun toString() = "RequestFailed"
        }
    }
}
