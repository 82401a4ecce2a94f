/*
 * Runs one deferred action, chosen by an integer kind, on a target object, so one Runnable class
 * can serve many call sites. Each branch casts target to the type it expects, so a kind paired
 * with the wrong target throws ClassCastException. Kind 2 carries the main screen's startup logic.
 * Depending on the activity's current flow, it checks the runtime permissions in phonePermissions,
 * sets the main content's visibility, asks for notification permission on API 33 and up (guarded
 * by adShown), and shows the paywall to users who are not premium. The other kinds forward the
 * target to static helpers.
 */
package androidx.camera.core.imagecapture

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import android.view.View
import util.isPremium
import com.applovin.impl.h1_2
import com.ogury.ad.internal.a2_2
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.MainActivity
import e7.u_2
import io.bidmachine.rendering.ad.view.AdView
import flow.FlowType

/**
 * Runs one of several deferred actions on [target], chosen by [kind].
 */
class TaskDispatcher(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {
    /**
     * Kinds 0, 1 and 4 cast to nullable types, so a null target reaches those helpers unchanged;
     * the else branch takes every kind outside 0 to 4, negatives included.
     */
    override fun run() {
        when (kind) {
            0 -> TakePictureManager.a(target as TakePictureManager?)
            1 -> h1_2.c(target as Context?)
            2 -> {
                // This cast is to a non-null type, so a null target throws NullPointerException
                // here before any flow is checked.
                val activity = target as MainActivity
                val ss = activity.phonePermissions
                // In TEST1 the notification prompt comes before the permission loop, so on API 33
                // and up it can appear even while other permissions are still missing.
                if (activity.currentFlow === FlowType.TEST1) {
                    if (Build.VERSION.SDK_INT >= 33) {
                        // The prompt is raised only while adShown is false, and the else branch
                        // also sets adShown, so after the first run on API 33 or higher no later
                        // run prompts. For example, a denied first run requests permission, and a
                        // second run takes the else branch.
                        if (!activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS)
                                .equals(PackageManager.PERMISSION_GRANTED) && !activity.adShown
                        ) {
                            activity.adShown = true
                            activity.requestNotificationPermission()
                        } else {
                            activity.adShown = true
                        }
                    }
                    // The first missing permission makes the content visible and returns, skipping
                    // the paywall; an empty phonePermissions skips the loop and goes straight to
                    // the paywall check.
                    for (s in ss) {
                        if (!activity.hasPermission(s)) {
                            activity.binding.mainContent.root.visibility = View.VISIBLE
                            return
                        }
                    }
                    Log.i("JERRY", "1st condition")
                    activity.binding.mainContent.root.visibility = View.VISIBLE
                    if (!isPremium(activity)) {
                        activity.showPaywall()
                    }
                    return

                }
                // TEST2 checks permissions first and prompts for notifications only once all are
                // granted; on API 33 and up the paywall appears only when notifications are
                // already granted, so it never shows on the same run as the prompt.
                if (activity.currentFlow === FlowType.TEST2) {
                    for (s in ss) {
                        if (!activity.hasPermission(s)) {
                            activity.binding.mainContent.root.visibility = View.VISIBLE
                            Log.d("Call", "Call3")
                            return
                        }
                    }
                    Log.i("JERRY", "1st condition")
                    activity.binding.mainContent.root.visibility = View.VISIBLE
                    if (Build.VERSION.SDK_INT >= 33) {
                        if (!activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS)
                                .equals(PackageManager.PERMISSION_GRANTED) && !activity.adShown
                        ) {
                            activity.adShown = true
                            activity.requestNotificationPermission()
                        } else {
                            activity.adShown = true
                            if (activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS)
                                    .equals(PackageManager.PERMISSION_GRANTED) && !isPremium(activity)
                            ) {
                                activity.showPaywall()
                            }
                        }
                    } else {
                        // Below API 33 there is no notification permission to wait for, so only
                        // the premium check gates the paywall.
                        if (!isPremium(activity)) {
                            activity.showPaywall()
                        }
                    }
                    return
                }
                // TEST3 follows the same steps as TEST1: prompt first, then permissions, then the
                // paywall.
                if (activity.currentFlow === FlowType.TEST3) {
                    if (Build.VERSION.SDK_INT >= 33) {
                        if (!activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS)
                                .equals(PackageManager.PERMISSION_GRANTED) && !activity.adShown
                        ) {
                            activity.adShown = true
                            activity.requestNotificationPermission()
                        } else {
                            activity.adShown = true
                        }
                    }
                    for (s in ss) {
                        if (!activity.hasPermission(s)) {
                            activity.binding.mainContent.root.visibility = View.VISIBLE
                            return
                        }
                    }
                    Log.i("JERRY", "1st condition")
                    activity.binding.mainContent.root.visibility = View.VISIBLE
                    if (!isPremium(activity)) {
                        activity.showPaywall()
                    }
                    return

                }
                // TEST4 splits the missing-permission case by the stored is_second_session flag
                // and the activity's checked field. Without the flag, it sets checked, stores the
                // flag and shows the content. With the flag but checked false, it shows the
                // content. With the flag and checked already true, it returns without touching
                // visibility.
                if (activity.currentFlow === FlowType.TEST4) {
                    for (s in ss) {
                        if (!activity.hasPermission(s)) {
                            if (activity.tinyDb.getBoolean("is_second_session") && !activity.checked) {
                                activity.binding.mainContent.root.visibility = View.VISIBLE
                                Log.d("Call", "Call3")
                                return
                            }
                            if (!activity.tinyDb.getBoolean("is_second_session")) {
                                activity.checked = true
                                activity.tinyDB.putBoolean2("is_second_session", true)
                                activity.binding.mainContent.root.visibility = View.VISIBLE

                            }
                            return
                        }
                    }
                    Log.i("JERRY", "1st condition")
                    activity.binding.mainContent.root.visibility = View.VISIBLE
                    if (Build.VERSION.SDK_INT >= 33) {
                        if (!activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS)
                                .equals(PackageManager.PERMISSION_GRANTED) && !activity.adShown
                        ) {
                            activity.adShown = true
                            activity.requestNotificationPermission()
                        } else {
                            activity.adShown = true
                            if (activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS)
                                    .equals(PackageManager.PERMISSION_GRANTED) && !isPremium(activity)
                            ) {
                                activity.showPaywall()
                            }
                        }
                    } else {
                        // Below API 33 this flow also requires the stored is_first_translation
                        // flag before showing the paywall, unlike TEST2.
                        if (activity.tinyDb.getBoolean("is_first_translation") && !isPremium(activity)) {
                            activity.showPaywall()
                        }
                    }
                    return
                }
                // TEST5 hides the content with GONE, not VISIBLE, when a permission is missing;
                // once all are granted, the paywall check runs whatever the prompt did, so both
                // can happen on one run.
                if (activity.currentFlow === FlowType.TEST5) {
                    for (s in ss) {
                        if (!activity.hasPermission(s)) {
                            activity.binding.mainContent.root.visibility = View.GONE
                            return
                        }
                    }
                    Log.i("JERRY", "1st condition")
                    activity.binding.mainContent.root.visibility = View.VISIBLE
                    if (Build.VERSION.SDK_INT >= 33) {
                        if (!activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS)
                                .equals(PackageManager.PERMISSION_GRANTED) && !activity.adShown
                        ) {
                            activity.adShown = true
                            activity.requestNotificationPermission()
                        } else {
                            activity.adShown = true
                        }
                    }
                    if (!isPremium(activity)) {
                        activity.showPaywall()
                    }
                    return
                }
                // TEST6 repeats TEST5 exactly; a flow matching none of the six tests leaves the
                // activity untouched.
                if (activity.currentFlow === FlowType.TEST6) {
                    for (s in ss) {
                        if (!activity.hasPermission(s)) {
                            activity.binding.mainContent.root.visibility = View.GONE
                            return
                        }
                    }
                    Log.i("JERRY", "1st condition")
                    activity.binding.mainContent.root.visibility = View.VISIBLE
                    if (Build.VERSION.SDK_INT >= 33) {
                        if (!activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS)
                                .equals(PackageManager.PERMISSION_GRANTED) && !activity.adShown
                        ) {
                            activity.adShown = true
                            activity.requestNotificationPermission()
                        } else {
                            activity.adShown = true
                        }
                    }
                    if (!isPremium(activity)) {
                        activity.showPaywall()
                    }
                    return
                }
            }
            // This cast is also non-null, so a null target throws before i is called.
            3 -> (target as u_2).i(2)
            4 -> AdView.t(target as AdView?)
            else -> a2_2.a(target as a2_2?)
        }
    }
}
