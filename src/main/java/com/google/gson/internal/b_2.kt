/*
 * Item-click listener of the quick-translation panel's overflow menu (kind 4): the share item sends
 * the shown translation to another app.
 */
package com.google.gson.internal

import android.content.Intent
import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import com.alvolor.all.languages.translator.free.voice.translation.R
import com.alvolor.all.languages.translator.free.voice.translation.activities.clipboard.QuickTranslationActivity

class b_2(private val activity: QuickTranslationActivity, private val kind: Int) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_quick_share) {
            val share = Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, activity.textToSpeak)
            activity.startActivity(Intent.createChooser(share, null))
        }
        return true
    }
}
