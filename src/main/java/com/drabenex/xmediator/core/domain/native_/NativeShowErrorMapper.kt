/*
 * Translates internal native show errors into public ShowError values. Several cases merge:
 * Blocked and NoLongerAvailable both become NoLongerAvailable. Destroyed, FailedToLoad and
 * Unexpected all become ShowFailed, told apart by adapterCode or errorName.
 */
package com.drabenex.xmediator.core.domain.native_

import com.drabenex.xmediator.core.api.entities.ShowError

internal object NativeShowErrorMapper {
    /**
     * The when has no else branch, so adding a NativeShowError case requires a branch here before
     * the code compiles.
     */
    fun toShowError(error: NativeShowError) =
        when (error) {
            is NativeShowError.FailedToShow -> ShowError.ShowFailed(adapterCode = error.adapterCode)
            is NativeShowError.Blocked -> ShowError.NoLongerAvailable
            is NativeShowError.Capped -> ShowError.Capped(null)
            is NativeShowError.Loading -> ShowError.Loading
            is NativeShowError.Destroyed -> ShowError.ShowFailed(adapterCode = 100601)
            is NativeShowError.NotRequested -> ShowError.NotRequested
            is NativeShowError.NoLongerAvailable -> ShowError.NoLongerAvailable
            is NativeShowError.Unexpected -> ShowError.ShowFailed(errorName = "unexpected")
            is NativeShowError.FailedToLoad -> ShowError.ShowFailed(adapterCode = 100602)
        }
}
