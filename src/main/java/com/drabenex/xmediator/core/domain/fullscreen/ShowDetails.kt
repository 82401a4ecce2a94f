/*
 * Carries timing and outcome details of one full-screen ad show; close, error, forced-close and
 * creative fields default to null.
 */
package com.drabenex.xmediator.core.domain.fullscreen

import com.drabenex.xmediator.core.api.entities.ShowError

internal data class ShowDetails(
    val showDelay: Long?,
    val timeToShow: Long,
    val timeToClose: Long? = null,
    val showError: ShowError? = null,
    val timeToLoad: Long?,
    val closeForced: Boolean? = null,
    val creativeType: String? = null,
)
