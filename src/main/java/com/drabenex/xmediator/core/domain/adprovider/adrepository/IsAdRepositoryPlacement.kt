/*
 * Tells whether a placement is served by the ad repository.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

internal fun interface IsAdRepositoryPlacement {
    operator fun invoke(placementId: String): Boolean
}
