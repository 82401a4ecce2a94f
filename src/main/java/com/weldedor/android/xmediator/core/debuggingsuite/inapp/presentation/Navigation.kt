/*
 * Where the in-app testing screen goes next: Exit closes it once a test starts or stops.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation

sealed interface Navigation {
    object Exit : Navigation
}
