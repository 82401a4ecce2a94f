/*
 * How long a filler waits after failed fills: failures open or lengthen a wait, the remaining
 * time is asked before the next try, and a fill resets it.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

interface RetryBackoff {
    fun registerFailure()
    fun getRemainingTime(): Long
    fun reset()
}
