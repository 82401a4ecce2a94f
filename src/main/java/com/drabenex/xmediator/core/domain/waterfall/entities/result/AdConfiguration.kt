/*
 * How a loaded ad behaves once shown, as its waterfall configures it: the refresh interval in
 * milliseconds, or null when the ad does not refresh.
 */
package com.drabenex.xmediator.core.domain.waterfall.entities.result

data class AdConfiguration(val refreshInterval: Long? = null)
