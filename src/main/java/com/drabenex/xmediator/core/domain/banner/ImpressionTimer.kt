/*
 * Counts how long a banner has stayed in one viewability state, one polling interval at a time,
 * against the threshold that state must reach.
 */
package com.drabenex.xmediator.core.domain.banner

internal class ImpressionTimer(val threshold: Long, val interval: Long) {
    var elapsed: Long = 0
}
