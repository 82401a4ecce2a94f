/*
 * Port: what the host does when a user who rated low agrees to share feedback.
 */
package com.talnevia.elysiumsdk.reviewgating.core.port

import android.app.Activity

interface ReviewGatingCallbacks {
    fun onShareFeedback(activity: Activity)
}
