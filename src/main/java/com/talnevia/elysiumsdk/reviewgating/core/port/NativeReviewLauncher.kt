/*
 * Port: runs the platform's in-app review flow from an activity and reports how it ended.
 */
package com.talnevia.elysiumsdk.reviewgating.core.port

import android.app.Activity

interface NativeReviewLauncher {
    fun launch(activity: Activity, callback: ReviewLauncherCallback)
}
