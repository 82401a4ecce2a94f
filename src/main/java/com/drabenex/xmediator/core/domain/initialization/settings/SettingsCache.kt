/*
 * The settings of the last successful fetch, which a failed fetch falls back to.
 */
package com.drabenex.xmediator.core.domain.initialization.settings

internal class SettingsCache {
    @Volatile
    var settings: Settings? = null
}
