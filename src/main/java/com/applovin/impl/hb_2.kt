/*
 * Click listener of the conversation language picker's back icon (kind 1): leaves the picker
 * without a result.
 */
package com.applovin.impl

import android.view.View
import com.alvolor.all.languages.translator.free.voice.translation.activities.languages.ConversationLangActivity

class hb_2(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        (target as ConversationLangActivity).finish()
    }
}
