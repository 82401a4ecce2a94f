/*
 * Why a load ended without an ad: no fill, a failed request carrying its HTTP error, a disabled
 * placement or app, or a load on an instance that was already used. Each has a message for logs.
 */
package com.drabenex.xmediator.core.api.entities

public sealed class LoadError {
    public abstract val message: String

    public object NoFill : LoadError() {
        override val message: String
            get() = "No fill"
    }

    public data class RequestFailed(val httpError: HttpError) : LoadError() {
        override val message: String
            get() = "Request failed: ${httpError.message}"
    }

    public object PlacementDisabled : LoadError() {
        override val message: String
            get() = "Placement disabled"
    }

    public object AppDisabled : LoadError() {
        override val message: String
            get() = "App disabled"
    }

    public object AlreadyUsed : LoadError() {
        override val message: String
            get() = "Already used"
    }
}
