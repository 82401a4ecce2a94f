/*
 * Why a show did not happen: the ad was never requested, is still loading, is no longer
 * available, was already shown, is capped by a rule, or the network failed to show it (with the
 * adapter's code and error name when it gave them).
 */
package com.drabenex.xmediator.core.api.entities

public sealed class ShowError {
    public abstract val message: String

    public object NotRequested : ShowError() {
        override val message: String
            get() = "Not requested"
    }

    public object Loading : ShowError() {
        override val message: String
            get() = "Loading"
    }

    public object NoLongerAvailable : ShowError() {
        override val message: String
            get() = "No longer available"
    }

    public object AlreadyUsed : ShowError() {
        override val message: String
            get() = "Already used"
    }

    public data class Capped(val ruleId: String?) : ShowError() {
        override val message: String
            get() = "Capped by rule: $ruleId"
    }

    public data class ShowFailed @JvmOverloads constructor(
        val adapterCode: Int? = null,
        val errorName: String? = null,
    ) : ShowError() {
        override val message: String
            get() = "Show failed - adapter code: $adapterCode, error name: $errorName"
    }
}
