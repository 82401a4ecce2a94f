/*
 * Looks words up through the dictionary fragment, hosted in MainActivity, against StubServers and
 * checks which result panels are shown. setUp idles one second of main-looper time so that delayed
 * setup finishes before any test starts. search types the word and fires the IME search action,
 * waits until the server has recorded that word, then pumps the looper so the answer reaches the
 * views. The last test leaves out the network and calls the response callback directly with an
 * empty list.
 */
package com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.dictionary

import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import app.dictionary.listeners.DictionaryResponseCallback
import app.util.getDictionaryUrl
import com.alvolor.all.languages.translator.free.voice.translation.R
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.MainActivity
import com.alvolor.all.languages.translator.free.voice.translation.network.NetworkController
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Response
import stubs.StubServers
import java.time.Duration

/** Looking a word up from the dictionary tab, against the dictionary stand-in server. */
@RunWith(RobolectricTestRunner::class)
class DictionaryAFragmentTest {
    private lateinit var fragment: DictionaryAFragment

    @Before
    fun setUp() {
        StubServers.startAll()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        fragment = DictionaryAFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The fragment makes its speech engines 700 ms after its view is created.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    private fun search(word: String) {
        fragment.binding.searchEt.setText(word)
        fragment.binding.searchEt.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The lookup runs on OkHttp's thread and answers on the main looper.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end && StubServers.dictionary.lastWord != word) Thread.sleep(20)
        // Fifty rounds of a 20 ms sleep followed by an idle, about one second in all, give the
        // response time to arrive on its thread and be posted; a single idle could run before the
        // post lands.
        repeat(50) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun aWordShowsItsDefinitionsExamplesAndSynonyms() {
        search("happy")

        assertEquals("happy", StubServers.dictionary.lastWord)
        val b = fragment.binding
        assertEquals("happy", b.tvInputText.text.toString())
        assertEquals("adjective", b.tvPartOfSpeech.text.toString())
        // The first and second definitions land in separate views, and the first example and the
        // first synonym each have their own field.
        assertEquals("Feeling or showing pleasure or contentment.", b.oneDefinitionTv.text.toString())
        assertEquals("Fortunate and convenient.", b.twDefinitionTv.text.toString())
        assertEquals("The children were happy to see the snow.", b.oneExampleTv.text.toString())
        assertEquals("glad", b.tvSynoOne.text.toString())
        assertEquals(View.VISIBLE, b.layoutWebDefinition.visibility)
        assertEquals(View.VISIBLE, b.layoutSentences.visibility)
        assertEquals(View.VISIBLE, b.layoutSynonyms.visibility)
        assertEquals(View.GONE, b.layoutResultFailed.visibility)
    }

    @Test
    fun anUnknownWordShowsTheNotFoundState() {
        // The test expects the stub dictionary to hold no entry for "qwzx", so the failed layout
        // shows the not-found title and the definitions panel is hidden.
        search("qwzx")

        val b = fragment.binding
        assertEquals(View.VISIBLE, b.layoutResultFailed.visibility)
        assertEquals(fragment.getString(R.string.dictionary_word_not_found), b.failedTitleTv.text.toString())
        assertEquals(View.GONE, b.layoutWebDefinition.visibility)
    }

    @Test
    fun anEmptyAnswerShowsTheNotFoundState() {
        // The call built for "happy" is needed only for onResponse's signature and is never
        // enqueued here; the response is a success whose body is an empty list.
        val call = NetworkController.callDictionary(getDictionaryUrl("happy"))
        DictionaryResponseCallback(fragment).onResponse(call, Response.success(emptyList()))
        // Idling runs whatever the callback posted to the main looper before the views are
        // checked.
        shadowOf(Looper.getMainLooper()).idle()

        val b = fragment.binding
        assertEquals(View.VISIBLE, b.layoutResultFailed.visibility)
        assertEquals(fragment.getString(R.string.dictionary_word_not_found), b.failedTitleTv.text.toString())
    }
}
