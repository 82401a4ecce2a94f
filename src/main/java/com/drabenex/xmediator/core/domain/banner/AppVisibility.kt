/*
 * Whether the app is in the foreground (resumed) or in the background.
 */
package com.drabenex.xmediator.core.domain.banner

enum class AppVisibility {
    Foreground,
    Background,
}
