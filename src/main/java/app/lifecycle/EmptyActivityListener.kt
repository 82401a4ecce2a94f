/*
 * Implements ActivityListener with empty callbacks, so subclasses override only what they need.
 */
package app.lifecycle

import android.app.Activity

open class EmptyActivityListener : ActivityListener {
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivityAvailable(activity: Activity) {}
}
