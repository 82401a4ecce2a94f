/*
 * Routes a view click to one of three targets chosen by an integer kind, casting the stored target
 * to the type that kind expects.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.main.view

import android.view.KeyEvent
import android.view.View
import com.mbridge.msdk.config.dynamic.baseview.ComponentFrameLayout
import com.alvolor.all.languages.translator.free.voice.translation.activities.languages.LanguageSelectorActivity

/** Forwards the click, by [kind], to the matching handler of [target]. */
class ViewClickListener(@JvmField val target: KeyEvent.Callback, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any kind other than 0 or 1 falls to the last branch, so a target that does not match its
        // kind fails with ClassCastException.
        when (kind) {
            0 -> DebuggingSuiteActivity.handleViewClick(target as DebuggingSuiteActivity, view)
            1 -> ComponentFrameLayout.a(target as ComponentFrameLayout, view)
            else -> {
                val defaultInt = LanguageSelectorActivity.DEFAULT_INT
                val activity = (target as LanguageSelectorActivity)
                activity.binding.content.panel.setActive(true)
            }
        }
    }
}
