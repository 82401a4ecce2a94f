/*
 * Anything that holds the load result an ad's tracking reports on.
 */
package com.drabenex.xmediator.core.domain.waterfall.entities.result

internal interface LoadResultProvider {
    val loadResult: InternalLoadResult
}
