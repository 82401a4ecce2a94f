/*
 * Forwards activity pause and resume events to the shared session repository as background and
 * foreground signals while the enabled flag is set; every other lifecycle callback does nothing.
 */
package session

import android.app.Activity
import android.app.Application
import android.os.Bundle

internal class SessionActivityCallbacks(
    val sharedSessionRepository: SharedSessionRepository,
) : Application.ActivityLifecycleCallbacks {

    /**
     * Read on every pause and resume, so setting it false stops the repository from seeing any
     * further transitions.
     */
    var enabled: Boolean = true

    override fun onActivityPaused(activity: Activity) {
        if (enabled) {
            sharedSessionRepository.onBackground()
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (enabled) {
            sharedSessionRepository.onForeground()
        }
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) = Unit

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit
}
