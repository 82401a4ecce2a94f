/*
 * Called when the conversation language picker's native ad is shown (kind 4): shows the ad area.
 */
package com.drabenex.xmediator.core.domain.cmp

import android.view.View
import com.alvolor.all.languages.translator.free.voice.translation.activities.languages.ConversationLangActivity

class i(val target: Any, val kind: Int) : () -> Unit {
    override fun invoke() {
        (target as ConversationLangActivity).binding.adLayout.visibility = View.VISIBLE
    }
}
