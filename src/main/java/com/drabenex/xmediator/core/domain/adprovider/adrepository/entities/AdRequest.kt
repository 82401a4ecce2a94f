/*
 * One load request of an ad object: its placement and the custom properties it was loaded with.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.entities

import com.drabenex.xmediator.core.api.entities.CustomProperties

internal data class AdRequest(
    val placementId: String,
    val customProperties: CustomProperties,
)
