/*
 * Tests the two language pickers, LanguageSelectorActivity and ConversationLangActivity, under
 * Robolectric. Each test starts a picker with a "from" extra that sets its title and comes back in
 * the result, types into the search field to filter the list, lays out the RecyclerView so view
 * holders exist, and then clicks parts of a row. Results are checked through the returned intent
 * and result code, the sample spoken on the text-to-speech shadow and the key stored in
 * PrefsStore. setUp clears the PrefsStore instance, so a choice stored in one test does not reach
 * the next.
 */
package com.alvolor.all.languages.translator.free.voice.translation.activities.languages

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import app.util.PrefsStore
import com.alvolor.all.languages.translator.free.voice.translation.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The two language pickers: search the list, speak a sample, pick, result back, choice remembered. */
@RunWith(RobolectricTestRunner::class)
class LanguagePickersTest {

    @org.junit.Before
    fun setUp() {
        app.util.PrefsStore.instance = null
    }

    /**
     * A RecyclerView creates no view holders until it is measured and laid out. The 1000x4000 box
     * is large enough for the first filtered row, so findViewHolderForAdapterPosition(0) is not
     * null.
     */
    private fun layout(list: RecyclerView) {
        list.measure(0, 0)
        list.layout(0, 0, 1000, 4000)
    }

    @Test
    fun translationPickerSearchesSpeaksAndReturnsTheTargetLanguage() {
        val intent = Intent(RuntimeEnvironment.getApplication(), LanguageSelectorActivity::class.java).putExtra("from", "from_target")
        val activity = Robolectric.buildActivity(LanguageSelectorActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals(activity.getString(R.string.to_target), activity.binding.searchBinding.titleText.text.toString())

        // The list filters as the search text changes: "germ" leaves exactly one row.
        activity.binding.searchBinding.searchView.searchText.setText("germ")
        val list = activity.binding.langRecycler
        assertEquals(1, list.adapter!!.itemCount)
        layout(list)
        // The check icon does not select the language; it speaks the language's own name as a
        // sample.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.checkIcon)!!.performClick()
        assertEquals("Deutsch", shadowOf(activity.textToSpeech).lastSpokenText)

        // Tapping the row itself selects the language. The picker finishes with result code 3 and
        // echoes the caller's from value back as source.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.itemLayout)!!.performClick()
        assertTrue(activity.isFinishing)
        val result = shadowOf(activity).resultIntent
        assertEquals(3, shadowOf(activity).resultCode)
        assertEquals("from_target", result.getStringExtra("source"))
        assertEquals("de", result.getStringExtra("language_code"))
        assertEquals("German", result.getStringExtra("language_name"))
        // The target choice is also persisted under tar_lang_code.
        assertEquals("de", PrefsStore.getInstance(activity).getString("tar_lang_code"))
    }

    @Test
    fun theUrduSampleIsSpokenInUrduOfPakistan() {
        val intent = Intent(RuntimeEnvironment.getApplication(), LanguageSelectorActivity::class.java).putExtra("from", "from_target")
        val activity = Robolectric.buildActivity(LanguageSelectorActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()

        activity.binding.searchBinding.searchView.searchText.setText("urdu")
        val list = activity.binding.langRecycler
        assertEquals(1, list.adapter!!.itemCount)
        layout(list)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.checkIcon)!!.performClick()
        // The Urdu sample is spoken with the ur_PK locale rather than plain ur.
        assertEquals(java.util.Locale("ur", "PK"), shadowOf(activity.textToSpeech).currentLanguage)
    }

    @Test
    fun conversationPickerSearchesAndReturnsTheSpeakerLanguage() {
        // The title is chosen from the from extra, which is "Translate From" here.
        val intent = Intent(RuntimeEnvironment.getApplication(), ConversationLangActivity::class.java).putExtra("from", "Translate From")
        val activity = Robolectric.buildActivity(ConversationLangActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals(activity.getString(R.string.speak_language), activity.binding.toolbar.titleText.text.toString())

        activity.binding.toolbar.searchView.searchText.setText("french")
        val list = activity.binding.conversationList
        // The text "french" may match more than one row, so the test only requires at least one
        // row and picks the first.
        assertTrue(list.adapter!!.itemCount >= 1)
        layout(list)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.parent_layout)!!.performClick()
        val result = shadowOf(activity).resultIntent
        assertEquals(3, shadowOf(activity).resultCode)
        assertEquals("fr", result.getStringExtra("language_code"))
        // This picker stores its choice under its own key, separate from the translation picker's
        // tar_lang_code.
        assertEquals("fr", PrefsStore.getInstance(activity).getString("conversation_src_lang_code"))

        val back = Robolectric.buildActivity(ConversationLangActivity::class.java, intent).setup().get()
        back.binding.toolbar.searchView.searchText.setText("xyz")
        assertEquals(0, back.binding.conversationList.adapter!!.itemCount)
        // Back while a filter is active clears the filter, and the list again shows every entry of
        // the activity's languages list.
        back.onBackPressed()
        assertEquals(back.languages.size, back.binding.conversationList.adapter!!.itemCount)
    }
}
