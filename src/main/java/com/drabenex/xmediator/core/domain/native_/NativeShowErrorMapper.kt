/*
 * Translates internal native show errors into public ShowError values. Several cases merge:
 * Blocked and NoLongerAvailable both become NoLongerAvailable. Destroyed, FailedToLoad and
 * Unexpected all become ShowFailed, told apart by adapterCode or id.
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
            NativeShowError.Blocked -> ShowError.NoLongerAvailable
            is NativeShowError.Capped -> ShowError.Capped(null)
            NativeShowError.Loading -> ShowError.Loading
            NativeShowError.Destroyed -> ShowError.ShowFailed(adapterCode = 100601)
            NativeShowError.NotRequested -> ShowError.NotRequested
            NativeShowError.NoLongerAvailable -> ShowError.NoLongerAvailable
            NativeShowError.Unexpected -> ShowError.ShowFailed(id = "unexpected")
            NativeShowError.FailedToLoad -> ShowError.ShowFailed(adapterCode = 100602)
        }
}
