/*
 * What the main screen's restart banner asks for: nothing, a restart to apply a forced group, or a
 * restart to go back to the original group.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.presentation

internal enum class RestartBannerState { NONE, AFTER_FORCE_SET, AFTER_RESET }
