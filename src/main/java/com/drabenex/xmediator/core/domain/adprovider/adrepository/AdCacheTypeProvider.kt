/*
 * Tells whether a cache type is pooled with others, and which cache types may serve a requested
 * one.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType

internal interface AdCacheTypeProvider {
    fun isInterchangeableForced(adCacheType: AdCacheType): Boolean
    fun expandCacheTypes(adCacheType: AdCacheType): List<AdCacheType>
}
