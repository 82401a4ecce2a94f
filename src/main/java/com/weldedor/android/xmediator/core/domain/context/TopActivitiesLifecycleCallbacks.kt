/*
 * Tracks the app's activities through lifecycle callbacks so other code can ask for a current
 * activity. Activities are kept weakly in one map and, when the strong toggle is on, strongly in
 * another map, along with a weak reference to the last resumed or registered activity.
 * registerWith seeds the state and installs the callbacks. Every topActivity read first prunes the
 * strong map, then answers from the strong state or from the first live weak entry, depending on
 * the toggle.
 */
package com.weldedor.android.xmediator.core.domain.context

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

internal object TopActivitiesLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    /**
     * Keyed by Activity.hashCode(); the weak references let activities be collected, after which
     * get() returns null and the entry is skipped.
     */
    val weakActivities: ConcurrentHashMap<Int, WeakReference<Activity>> = ConcurrentHashMap()
    /**
     * Holds activities alive until cleanUpActivities removes finishing or destroyed ones, or
     * clears the map when the strong toggle is off.
     */
    val strongActivities: ConcurrentHashMap<Int, Activity> = ConcurrentHashMap()
    private var topActivityReference: WeakReference<Activity>? = null

    /**
     * Every created activity enters the weak map, but it enters the strong map only while the
     * strong toggle is on.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        weakActivities[activity.hashCode()] = WeakReference(activity)
        if (XMediatorToggles.isStrongActivitiesFromTopActivity) {
            strongActivities[activity.hashCode()] = activity
        }
        XMediatorLogger.debug(category = Category.contextProvider) { onActivityCreatedMessage(activity) }
    }

    /**
     * Only strong mode follows resume order, so the most recently resumed activity becomes the
     * preferred answer in findTopActivity.
     */
    override fun onActivityResumed(activity: Activity) {
        if (XMediatorToggles.isStrongActivitiesFromTopActivity) {
            topActivityReference = WeakReference(activity)
            strongActivities[activity.hashCode()] = activity
        }
        XMediatorLogger.debug(category = Category.contextProvider) { onActivityResumedMessage(activity) }
    }

    /**
     * In strong mode nothing is removed here, and weak entries stay; strong entries are pruned
     * later by cleanUpActivities on the next topActivity read.
     */
    override fun onActivityDestroyed(activity: Activity) {
        if (XMediatorToggles.isStrongActivitiesFromTopActivity) {
            return
        }
        weakActivities.remove(activity.hashCode())
        XMediatorLogger.debug(category = Category.contextProvider) { onActivityDestroyedMessage(activity) }
    }

    /**
     * Unregistering first keeps the callbacks from being added twice when this runs again. The
     * activity is seeded into both maps and as top reference whatever the toggles say, and any
     * exception is logged, not thrown.
     */
    fun registerWith(activity: Activity) {
        try {
            XMediatorLogger.debug(category = Category.contextProvider) { registerWithMessage(activity) }
            activity.application.unregisterActivityLifecycleCallbacks(this)
            weakActivities[activity.hashCode()] = WeakReference(activity)
            strongActivities[activity.hashCode()] = activity
            topActivityReference = WeakReference(activity)
            activity.application.registerActivityLifecycleCallbacks(this)
        } catch (e: Throwable) {
            XMediatorLogger.warning(category = Category.contextProvider) { registrationFailedMessage(e) }
        }
    }

    /**
     * With the strong toggle off, the first live weak entry is returned in ConcurrentHashMap
     * iteration order, which is unspecified and unrelated to creation or resume order.
     */
    val topActivity: Activity?
        get() {
            cleanUpActivities()
            if (XMediatorToggles.isStrongActivitiesFromTopActivity) {
                return findTopActivity()
            }
            if (weakActivities.isEmpty()) {
                XMediatorLogger.error(category = Category.contextProvider) { emptyActivitiesMessage }
                return null
            }
            for (activityRef in weakActivities.values) {
                val activity = activityRef.get()
                if (activity != null) {
                    XMediatorLogger.debug(category = Category.contextProvider) { topActivityMessage(activity) }
                    return activity
                }
            }
            // Reached when every weak referent has been collected; those dead entries stay in the
            // map.
            return null
        }

    private val emptyActivitiesMessage: String
        get() {
            return "Activities is empty"
        }

    fun topActivityMessage(activity: Activity): String {
        return "returned top activity: ${activity.description()}"
    }

    fun topActivityFallbackMessage(activity: Activity): String {
        return "returned top activity (fallback from strong): ${activity.description()}"
    }

    fun topActivityResumedMessage(activity: Activity): String {
        return "returned top activity (resumed): ${activity.description()}"
    }

    fun validStrongActivityMessage(activity: Activity): String {
        return "returned top activity (valid from strong): ${activity.description()}"
    }

    fun cleanedUpMessage(count: Int): String {
        return "Cleaned up $count invalid (strong) activity references"
    }

    private fun Activity.description(): String {
        return "${this.javaClass.name} hashCode: ${hashCode()}"
    }

    private fun registrationFailedMessage(e: Throwable): String {
        return "Failed to register activity lifecycle callbacks: $e"
    }

    private fun onActivityCreatedMessage(activity: Activity): String {
        return "onActivityCreated: ${activity.description()}"
    }

    private fun onActivityResumedMessage(activity: Activity): String {
        return "onActivityResumed: ${activity.description()}"
    }

    private fun onActivityDestroyedMessage(activity: Activity): String {
        return "onActivityDestroyed: ${activity.description()}"
    }

    private fun registerWithMessage(activity: Activity): String {
        return "registerWith: ${activity.javaClass.name} ${activity.hashCode()}"
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    private fun cleanUpActivities() {
        if (XMediatorToggles.isStrongActivitiesFromTopActivity) {
            // ConcurrentHashMap iterators support remove during iteration, so entries can be
            // pruned in place.
            val iterator = strongActivities.iterator()
            var cleanedCount = 0
            var anyActivity: Activity? = null
            while (iterator.hasNext()) {
                val entry = iterator.next()
                val activity = entry.value
                if (activity.isFinishing || activity.isDestroyed) {
                    if (anyActivity == null) {
                        anyActivity = activity
                    }
                    iterator.remove()
                    cleanedCount++
                }
            }
            // If pruning emptied the map, one activity is put back: the top reference if still
            // reachable, else the first one removed. Example: only A is held and A is finishing,
            // so A is removed and then A (or the top referent) is reinserted for findTopActivity's
            // last fallback.
            if (strongActivities.isEmpty() && anyActivity != null) {
                val topActivity = topActivityReference?.get() ?: anyActivity
                strongActivities[topActivity.hashCode()] = topActivity
            }
            if (cleanedCount > 0) {
                XMediatorLogger.debug(category = Category.contextProvider) { cleanedUpMessage(cleanedCount) }
            }
        } else {
            // Leaving strong mode drops all strong state, so turning the toggle back on starts
            // empty until an activity resumes or registers.
            topActivityReference = null
            strongActivities.clear()
        }
    }

    /**
     * Three tiers: the last resumed or registered activity if it is not finishing or destroyed;
     * else the first strong entry passing that check; else any strong entry, such as one
     * reinserted by cleanUpActivities.
     */
    private fun findTopActivity(): Activity? {
        val topRef = topActivityReference
        if (topRef != null) {
            val activity = topRef.get()
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                XMediatorLogger.debug(category = Category.contextProvider) { topActivityResumedMessage(activity) }
                return activity
            }
        }
        // Fallback to find any valid activity in the strong set
        val validActivity = strongActivities.values.firstOrNull { activity ->
            !activity.isFinishing && !activity.isDestroyed
        }
        if (validActivity != null) {
            XMediatorLogger.debug(category = Category.contextProvider) { validStrongActivityMessage(validActivity) }
            return validActivity
        }
        // Further fallback to any non-null activity in strong set
        val anyActivity = strongActivities.values.firstOrNull()
        if (anyActivity != null) {
            XMediatorLogger.debug(category = Category.contextProvider) { topActivityFallbackMessage(anyActivity) }
            return anyActivity
        }
        return null
    }
}
