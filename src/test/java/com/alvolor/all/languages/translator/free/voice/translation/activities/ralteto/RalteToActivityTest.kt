/*
 * Plays the word-of-the-day game against the local dictionary server started in setUp, which
 * records the last word looked up. Each launch picks a word and looks it up, and draws one letter
 * box per letter once the answer arrives, so openGame polls the main looper until boxes appear.
 * Typing into the hidden input fills boxes and a hint fills one more. A full correct row is
 * accepted and counted in word_of_the_day_played_count. After two counted games the next launch
 * starts the paywall and finishes. A lookup that fails while offline must close the loading dialog
 * and show the no-connection toast.
 */
package com.alvolor.all.languages.translator.free.voice.translation.activities.ralteto

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import app.util.PrefsStore
import com.alvolor.all.languages.translator.free.voice.translation.R
import com.alvolor.all.languages.translator.free.voice.translation.adaptyPaywall.PaywallUi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import stubs.DictionaryServer
import stubs.StubServers

/** The word-of-the-day game against the dictionary stand-in server. */
@RunWith(RobolectricTestRunner::class)
class RalteToActivityTest {

    @Before
    fun setUp() {
        // Dropping the cached store makes it rebuild for this test's application, so the played
        // count starts at zero. The paywall test's counts of 1 and 2 rely on that.
        PrefsStore.instance = null
        StubServers.startAll()
    }

    /** Opens the game and waits until the picked word's entry has drawn its letter boxes. */
    private fun openGame(): RalteToActivity {
        // Clearing lastWord first means any value read after launch can only come from this game's
        // lookup.
        StubServers.dictionary.lastWord = null
        val activity = Robolectric.buildActivity(RalteToActivity::class.java).setup().get()
        val end = System.currentTimeMillis() + 10_000
        // Stops as soon as a box exists or after ten seconds. It returns either way, so a slow
        // lookup surfaces as a failed assertion later instead of here.
        while (System.currentTimeMillis() < end && activity.binding.letterBoxesContainer.childCount == 0) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return activity
    }

    /**
     * Joins the box texts in order. Empty boxes add nothing, so the string's length is the number
     * of filled boxes.
     */
    private fun boxes(activity: RalteToActivity) =
        (0 until activity.binding.letterBoxesContainer.childCount)
            .joinToString("") { (activity.binding.letterBoxesContainer.getChildAt(it) as android.widget.TextView).text }

    private fun playRound() {
        val game = openGame()
        val word = game.word
        assertEquals(word, StubServers.dictionary.lastWord)
        // A five-letter word, for example, gives the label 5 Letters.
        assertEquals("${word.length} Letters", game.binding.tvLetterCount.text.toString())

        // A letter of the word fills its first box; the row is not complete, so Submit says no.
        game.binding.hiddenInput.setText(word.substring(0, 1))
        // Boxes show letters upper-cased, so a typed a appears as A.
        assertEquals(word[0].uppercaseChar(), boxes(game)[0])
        game.binding.btnSubmit.performClick()
        assertEquals("Try again. Suggestion: Pick another word or reveal more hints!", ShadowToast.getTextOfLatestToast())

        // A hint, enabled while a box is empty, fills one more box with its right letter.
        assertTrue(game.binding.btnHint.isEnabled)
        game.binding.btnHint.performClick()
        // One typed letter plus one hinted letter make two filled boxes.
        assertEquals(2, boxes(game).length)

        // Typing the whole word fills the rest; Submit is right and shows the word.
        game.binding.hiddenInput.setText(word)
        assertEquals(word.uppercase(), boxes(game))
        assertTrue(game.binding.btnSubmit.isEnabled)
        game.binding.btnSubmit.performClick()
        // A correct guess shows an alert dialog. Finishing the activity lets the next round open a
        // new game.
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog())
        game.finish()
    }

    @Test
    fun guessingEveryLetterFinishesARoundWithoutKnowingTheWord() {
        val game = openGame()
        val prefs = PrefsStore.getInstance(RuntimeEnvironment.getApplication() as Context)
        // Each typed letter fills the first open box it matches; letters the word lacks are dropped.
        game.binding.hiddenInput.setText("abcdefghijklmnopqrstuvwxyz".repeat(game.word.length))
        assertEquals(game.word.uppercase(), boxes(game))
        game.binding.btnSubmit.performClick()
        // Submitting the completed row counts one played game.
        assertEquals(1, prefs.getInt("word_of_the_day_played_count"))
    }

    @Test
    fun aFailedLookupRetriedOfflineClosesTheLoadingDialog() {
        // Saves the configured dictionary URL so the finally block can put it back for later
        // tests.
        val host = System.getProperty(DictionaryServer.URL_PROPERTY)
        // A dictionary server that answers the lookup with a server error once the device is offline.
        val server = java.net.ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))
        server.soTimeout = 10_000
        System.setProperty(DictionaryServer.URL_PROPERTY, "http://127.0.0.1:${server.localPort}")
        try {
            val game = Robolectric.buildActivity(RalteToActivity::class.java).setup().get()
            // The loading dialog stays up while the lookup waits on the socket.
            assertTrue(game.loadingDialog!!.isShowing)
            val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Going offline before the reply is written means no network is active when the app
            // sees the failure.
            shadowOf(cm).setActiveNetworkInfo(null)
            server.accept().use { socket ->
                val request = socket.getInputStream().bufferedReader()
                // Reads and discards request header lines up to the blank line that ends them,
                // then writes the reply.
                while (!request.readLine().isNullOrEmpty()) { }
                // A 500 status with an empty body and Connection close ends the lookup with a
                // server error.
                socket.getOutputStream().write("HTTP/1.1 500 Internal Server Error\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".toByteArray())
                socket.getOutputStream().flush()
            }
            val noConnection = game.getString(R.string.no_connection)
            val end = System.currentTimeMillis() + 10_000
            // Polls until the latest toast matches, draining the main looper so the failure
            // handling posted there runs.
            while (System.currentTimeMillis() < end && ShadowToast.getTextOfLatestToast() != noConnection) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
            }
            assertEquals(noConnection, ShadowToast.getTextOfLatestToast())
            assertFalse(game.loadingDialog!!.isShowing)
        } finally {
            server.close()
            System.setProperty(DictionaryServer.URL_PROPERTY, host)
        }
    }

    @Test
    fun twoFreeGamesThenThePaywall() {
        val prefs = PrefsStore.getInstance(RuntimeEnvironment.getApplication() as Context)
        playRound()
        assertEquals(1, prefs.getInt("word_of_the_day_played_count"))
        playRound()
        assertEquals(2, prefs.getInt("word_of_the_day_played_count"))

        // With two games already counted, the third launch finishes itself and starts the paywall,
        // tagged with word_of_the_day_reveal as its origin.
        val third = Robolectric.buildActivity(RalteToActivity::class.java).setup().get()
        assertTrue(third.isFinishing)
        val next = shadowOf(third).nextStartedActivity
        assertEquals(PaywallUi::class.java.name, next.component!!.className)
        assertEquals("word_of_the_day_reveal", next.getStringExtra("paywall_from"))
    }
}
