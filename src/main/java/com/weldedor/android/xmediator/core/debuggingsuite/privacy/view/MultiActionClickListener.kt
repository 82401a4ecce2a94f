/*
 * Picks one of three click actions by item. 0 calls the secondary action of
 * PrivacySettingsActivity, and 1 passes the target and view to c_2.d. Any other value opens a
 * content picker limited to images through the ScanFragment gallery launcher.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.privacy.view

import android.content.Intent
import android.view.View
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.scan.ScanFragment
import io.bidmachine.rendering.internal.view.privacy.c_2
import kotlin.jvm.functions.Function0

/**
 * The target's type must match the branch its item selects, or the cast throws.
 */
internal class MultiActionClickListener(private val target: Any, private val item: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (item) {
            0 -> PrivacySettingsActivity.onSecondaryActionClick(target as PrivacySettingsActivity, view)
            1 -> c_2.d(target as Function0<*>, view)
            else -> {
                val fragment = target as ScanFragment
                // Let the user pick an image to scan
                val intent = Intent("android.intent.action.GET_CONTENT")
                intent.setType("image/*")
                fragment.galleryLauncher.launch(intent)
            }
        }
    }
}
