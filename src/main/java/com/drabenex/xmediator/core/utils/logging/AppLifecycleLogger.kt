/*
 * Writes an info entry in the APP-LIFECYCLE category whenever the whole app process moves to the
 * foreground or background. The observer gets process-level ON_START and ON_STOP events only after
 * subscribeToLifecycleEvents has registered it.
 */
package com.drabenex.xmediator.core.utils.logging

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Manages logging of app lifecycle events (foreground/background transitions).
 */
internal class AppLifecycleLogger {
    private val tag = Category("APP-LIFECYCLE")

    private val lifecycleObserver = object : LifecycleObserver {
        private fun foregroundMessage() = "App is now in foreground"
        private fun backgroundMessage() = "App sent to background"

        /**
         * Automatically called when app is in the foreground
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onForeground() {
            XMediatorLogger.info(tag) { foregroundMessage() }
        }

        /**
         * Automatically called when app is in the background
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        fun onBackground() {
            XMediatorLogger.info(tag) { backgroundMessage() }
        }
    }

    /**
     * The lifecycle library requires observers to be added on the main thread, hence the switch.
     * If the process has already started, the new observer is brought up to date at once and logs
     * a foreground entry.
     */
    suspend fun subscribeToLifecycleEvents() = withContext(Dispatchers.Main) {
        val lifecycle = ProcessLifecycleOwner.get().lifecycle
        lifecycle.addObserver(lifecycleObserver)
    }
}
