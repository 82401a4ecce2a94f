/*
 * Activity lifecycle callbacks that hand each newly created activity to the locale updater.
 */
package app.language

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Only onActivityCreated does any work. Android calls it from inside Activity.onCreate, so
 * whatever onCreated changes is in place before the activity's code after super.onCreate runs.
 */
class LanguageLifecycle(private val onCreated: (Activity) -> Unit) : Application.ActivityLifecycleCallbacks {
    /**
     * Passes the activity straight through; savedInstanceState is ignored, so the work repeats on
     * every re-creation.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        onCreated(activity)
    }

    /**
     * The other five callbacks are empty, so starting, resuming, pausing, stopping, saving state
     * or destroying an activity triggers nothing.
     */
    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
