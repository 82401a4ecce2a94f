/*
 * The ironSource SDK starts once per process, so only one of its integrations (LevelPlay or the
 * ironSource adapters) may start it: the first caller owns it, a start asked by another is refused.
 */
package com.drabenex.xmediator.mediation.ironsource

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

internal object IronSourceSdkInitChecker {
    private var owner: Class<*>? = null

    @Synchronized
    fun checkSdkInitialized(caller: Class<*>): Either<AdapterLoadError, Unit> {
        val current = owner
        return when {
            current == null -> {
                owner = caller
                success(Unit)
            }
            current == caller -> success(Unit)
            else -> error(AdapterLoadError.AdapterError("ironSource SDK already started by ${current.name}"))
        }
    }
}
