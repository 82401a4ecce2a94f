/*
 * Dispatches an action click to one of four receivers picked by an integer kind, so one listener
 * class serves several screens.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.main.view

import android.view.View
import com.mbridge.msdk.config.dynamic.baseview.ComponentGridView
import com.alvolor.all.languages.translator.free.voice.translation.activities.languages.LanguageSelectorActivity
import handlers.ClickHandler

/** Forwards the click, by [kind], to the matching handler of [target]. */
class ActionClickListener(@JvmField val target: Any, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Kinds 0 to 2 pick a handler explicitly; every other value, negatives included, reaches
        // the back-press branch, and a target of the wrong type throws ClassCastException.
        when (kind) {
            0 -> DebuggingSuiteActivity.handleActionClick(target as DebuggingSuiteActivity, view)
            1 -> (target as ClickHandler).handleClick()
            2 -> ComponentGridView.a(target as ComponentGridView, view)
            else -> {
                val defaultInt = LanguageSelectorActivity.DEFAULT_INT
                (target as LanguageSelectorActivity).onBackPressed()
            }
        }
    }
}
