/*
 * Drives the translation tab fragment, the history screen, the input screen and the full-screen
 * view under Robolectric. Before each test, setUp clears the preference store and database
 * singletons. Tests then insert history rows on a background thread and wait for the fragment's or
 * activity's adapter to show them. History loads asynchronously, so the waitUntil helper polls its
 * condition while draining the main looper. Fragment tests host the fragment in a bare
 * FragmentActivity and read the activities it starts from the host's shadow.
 */
package com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.translation

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.database.schema.SearchedHistoryEntity
import app.util.PrefsStore
import app.util.openFromHistory
import com.alvolor.all.languages.translator.free.voice.translation.activities.fullscreen.FullScreenActivity
import com.alvolor.all.languages.translator.free.voice.translation.activities.history.HistoryActivity
import com.alvolor.all.languages.translator.free.voice.translation.activities.inputScreen.InputActivity
import com.alvolor.all.languages.translator.free.voice.translation.activities.languages.LanguageSelectorActivity
import com.alvolor.all.languages.translator.free.voice.translation.database.NoteDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The translation tab, the history screen and the full screen. */
@RunWith(RobolectricTestRunner::class)
class TranslationTabTest {

    @Before
    fun setUp() {
        // Clears the cached singletons so each test builds fresh ones for its own Robolectric
        // application. Without this, a store or database created in an earlier test would be
        // reused.
        app.util.PrefsStore.instance = null
        NoteDatabase.instance = null
    }

    /**
     * Polls cond every 20 ms and runs pending main-looper work before each sleep, so results
     * posted back from background loads get delivered. The test fails once 15000 ms have passed
     * since the call.
     */
    private fun waitUntil(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!cond()) {
            ShadowLooper.idleMainLooper()
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /**
     * Builds one English-to-French history row. The insert runs on its own thread, and join blocks
     * until it completes, so the row is stored before the test builds any screen.
     */
    private fun saveHistory(input: String, translated: String) {
        val row = SearchedHistoryEntity()
        row.srcLang = "English"; row.srcCode = "en"; row.tarLang = "French"; row.tarCode = "fr"
        row.inputWord = input; row.translatedWord = translated
        val t = Thread { NoteDatabase.getInstance(RuntimeEnvironment.getApplication()).searchedHistoryDao().insert(row) }
        t.start(); t.join()
    }

    @Test
    fun tabShowsAndSwapsTheLanguagesListsHistoryAndOpensPickerAndHistory() {
        saveHistory("good morning", "bon matin")
        // setup() takes the host through create, start and resume. commitNow then attaches the
        // fragment synchronously, so its binding can be read straight away.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = TranslationFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // With fresh preferences the tab starts as Eng to Spa. After the swap the stored
        // src_lang_code and tar_lang_code are exchanged, reading es and en.
        assertEquals("Eng", fragment.binding.tvSrcLang.text.toString())
        assertEquals("Spa", fragment.binding.tvTarLang.text.toString())

        fragment.binding.swap.performClick()
        assertEquals("Spa", fragment.binding.tvSrcLang.text.toString())
        assertEquals("es", PrefsStore.getInstance(host).getString("src_lang_code"))
        assertEquals("en", PrefsStore.getInstance(host).getString("tar_lang_code"))

        // The list fills asynchronously from the row saved above, so the test waits instead of
        // checking at once.
        waitUntil("the history list") { fragment.adapter!!.itemCount == 1 }
        assertEquals("bon matin", fragment.adapter!!.items[0].translatedWord)

        // Idling for a timed span also advances the looper clock, so main-thread work delayed
        // within those two seconds runs before the click.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS) // past the flags' one-second guard
        fragment.binding.sourceLanguageFlag.performClick()
        val picker = shadowOf(host).nextStartedActivity
        assertEquals(LanguageSelectorActivity::class.java.name, picker.component!!.className)
        // The picker learns which side was tapped from the from extra; from_source marks the
        // source flag.
        assertEquals("from_source", picker.getStringExtra("from"))
        fragment.binding.tvHistory.performClick()
        assertEquals(HistoryActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }

    @Test
    fun clearingTheHistoryEmptiesTheTabsList() {
        saveHistory("good morning", "bon matin")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = TranslationFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        waitUntil("the history list") { fragment.adapter!!.itemCount == 1 }

        // The delete runs while the fragment is still shown. The count must fall from 1 to 0
        // without rebuilding the fragment, which shows the list follows the table instead of
        // loading it once.
        val t = Thread { NoteDatabase.getInstance(RuntimeEnvironment.getApplication()).searchedHistoryDao().deleteAll() }
        t.start(); t.join()
        waitUntil("the emptied history list") { fragment.adapter!!.itemCount == 0 }
    }

    @Test
    fun historyListsSavedTranslationsAndOneReopensInTheInputScreen() {
        saveHistory("hello", "bonjour")
        saveHistory("water", "eau")
        // visible() attaches the window so the RecyclerView can lay out child views, which the
        // childCount check below depends on.
        val history = Robolectric.buildActivity(HistoryActivity::class.java).setup().visible().get()
        waitUntil("the history rows") { history.adapter!!.itemCount == 2 }
        // Gives the list 100 ms of looper time to lay out the two rows after the adapter receives
        // them.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertEquals(2, history.binding.recyclerView.childCount) // laid out by the layout's list manager
        // Rows come newest first: water was saved after hello, so it sits at index 0.
        val newest = history.adapter!!.items[0]
        assertEquals("water", newest.inputWord)

        // The intent captured from openFromHistory is used to build InputActivity. The input
        // screen must show the saved input, translation and target language, and reveal its detail
        // box.
        openFromHistory(history, newest, "history")
        val reopen = shadowOf(history).nextStartedActivity
        val input = Robolectric.buildActivity(InputActivity::class.java, reopen).setup().get()
        assertEquals("water", input.binding.inputLayout.inputEditText.text.toString())
        assertEquals("eau", input.binding.tvTranslatedWord.text.toString())
        assertEquals("French", input.binding.tvTarLang.text.toString())
        assertEquals(View.VISIBLE, input.binding.detailViewBox.visibility)
    }

    @Test
    fun fullScreenShowsBothTextsAndSpeaksTheTranslation() {
        // The activity reads its two texts from the translation and input extras.
        val intent = Intent(RuntimeEnvironment.getApplication(), FullScreenActivity::class.java)
            .putExtra("translation", "Hola amigo").putExtra("input", "Hello friend")
        val activity = Robolectric.buildActivity(FullScreenActivity::class.java, intent).setup().get()
        assertEquals("Hello friend", activity.binding.inputText.text.toString())
        assertEquals("Hola amigo", activity.binding.translationText.text.toString())
        activity.binding.speakButton.performClick()
        // The shadow of the activity's text-to-speech engine records the last text passed to
        // speak.
        assertEquals("Hola amigo", shadowOf(activity.tts).lastSpokenText)
        activity.binding.closeButton.performClick()
        assertTrue(activity.isFinishing)
    }
}
