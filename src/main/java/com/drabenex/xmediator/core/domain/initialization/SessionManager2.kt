/*
 * The SDK's current session as InitializationRepository reads it: the placement the session was
 * opened for, null until one is known.
 */
package com.drabenex.xmediator.core.domain.initialization

import kotlinx.coroutines.flow.StateFlow

internal interface SessionManager2 {
    val placement: StateFlow<String?>
}
