/*
 * Applies the manager's locale to an activity.
 */
package app.language

import android.app.Activity

class ActivityLocaleUpdater(private val manager: LanguageManager) : (Activity) -> Unit {
    override fun invoke(activity: Activity) {
        manager.applyForActivity(activity)
    }
}
