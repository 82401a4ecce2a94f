/*
 * Handles a click by item: 0 opens CMPVendorsActivity with the PrivacySettingsActivity's
 * cmpVendors, and any other value sends a back press to a SideMenuActivity.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.privacy.view

import android.app.Activity
import android.view.View
import com.alvolor.all.languages.translator.free.voice.translation.activities.sidemenu.SideMenuActivity
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.cmp.view.CMPVendorsActivity

/**
 * The activity must match the type its item selects, otherwise the cast in onClick throws.
 */
internal class NavigationClickListener(private val android: Activity, private val item: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (item) {
            0 -> {
                val activity = android as PrivacySettingsActivity
                CMPVendorsActivity.launch(activity, activity.cmpVendors)
            }
            else -> (android as SideMenuActivity).onBackPressed()
        }
    }
}
