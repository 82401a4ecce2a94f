/*
 * The A/B test group the user forced, as the main screen's banner shows it.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.main.presentation

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.MediatorIcon

data class ForcedABTestUI(
    val abTestId: Int,
    val groupName: String,
    val mediators: List<MediatorIcon>,
)
