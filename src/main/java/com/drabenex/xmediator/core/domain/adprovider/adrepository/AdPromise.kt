/*
 * What an ad repository hands a load: a load result source whose ad is taken from the cache when
 * it is consumed.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResultSource

internal interface AdPromise : LoadResultSource {
    fun consumeFromCache(): Loadable
}
