/*
 * Holds two process-wide mutable flags that stay false until other code sets them.
 */
package com.drabenex.xmediator.mediation.levelplay

object LevelPlayToggles {
    var isTestSuiteEnabled: Boolean = false
    var useActivityContext: Boolean = false
}
