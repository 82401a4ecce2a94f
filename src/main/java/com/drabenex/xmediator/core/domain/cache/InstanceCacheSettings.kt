/*
 * The instance-caching settings of one ad cache type: how many waterfall results its cache keeps.
 */
package com.drabenex.xmediator.core.domain.cache

internal data class InstanceCacheSettings(val maxCacheSize: Int)
