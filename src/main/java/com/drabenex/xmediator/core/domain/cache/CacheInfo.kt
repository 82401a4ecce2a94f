/*
 * Value holder pairing an id and partner with an eCPM and priority.
 */
package com.drabenex.xmediator.core.domain.cache

data class CacheInfo(
    val id: String,
    val partner: String,
    val ecpm: Float,
    val priority: Int
)
