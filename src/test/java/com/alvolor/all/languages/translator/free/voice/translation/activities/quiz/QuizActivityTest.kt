/*
 * Exercises the quiz list screen and a single quiz page. The list comes from the quiz_url
 * remote-config value, a JSON object whose url_list holds one entry per quiz. The activity also
 * saves the list to the preference store and shows that saved copy when the connectivity shadow
 * reports no active network. Without a config value the test expects three rows whose URLs point
 * at the locally started servers. The quiz page loads its URL in a WebView, runs a timer, and on
 * back returns result code 91 with its position, URL and submit flag.
 */
package com.alvolor.all.languages.translator.free.voice.translation.activities.quiz

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.PrefsStore
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The quiz list from remote config (and its offline copy), one quiz in the WebView and its result. */
@RunWith(RobolectricTestRunner::class)
class QuizActivityTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()

    /**
     * Initialises a default Firebase app only when none exists, since remote config's getInstance
     * needs one and a second default app would be rejected.
     */
    private fun firebase() {
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context, FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setProjectId("quiz-test").setApiKey("key").build())
        }
    }

    /** The served remote config, with quiz_url set the way the fetched config would set it. */
    private fun remoteQuizList() {
        firebase()
        // Defaults are what remote config returns when nothing was fetched, so the activity reads
        // this JSON. It has two entries, hence the two rows asserted below.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("quiz_url" to
            """{"url_list":[{"quiz_url":"https://forms.example/quiz/1"},{"quiz_url":"https://forms.example/quiz/2"}]}"""))
        // Gives the asynchronous defaults write one second of main-looper time to land before any
        // activity reads the value.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    private fun rows(activity: QuizActivity): RecyclerView {
        // Measures and lays out the list at a fixed size so its view holders exist. Without this,
        // findViewHolderForAdapterPosition would find no rows.
        val list = activity.binding.included.recyclerView
        list.measure(1000, 2000)
        list.layout(0, 0, 1000, 2000)
        return list
    }

    @Test
    fun theListComesFromRemoteConfigAndAQuizOpensFromIt() {
        remoteQuizList()
        val quiz = Robolectric.buildActivity(QuizActivity::class.java).setup().get()
        val list = rows(quiz)
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals(2, PrefsStore.getInstance(context).getQuizList().size)

        // Clicking the second row's link starts the quiz page for a result, with request code 91
        // and the row's position, 1, as an extra.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(
            com.alvolor.all.languages.translator.free.voice.translation.R.id.txt_link).performClick()
        val started = shadowOf(quiz).nextStartedActivityForResult
        assertEquals(GoogleFormActivity::class.java.name, started.intent.component!!.className)
        assertEquals(91, started.requestCode)
        assertEquals(1, started.intent.getIntExtra("position", -1))
    }

    @Test
    fun withoutAConfigValueTheListIsTheOneTheSettingGives() {
        // Starts the local servers and sets no quiz_url default, so the list comes from the other
        // source, which must hold three entries.
        stubs.StubServers.startAll()
        firebase()

        val quiz = Robolectric.buildActivity(QuizActivity::class.java).setup().get()
        assertEquals(3, rows(quiz).adapter!!.itemCount)
        // Sorting makes urls[0] independent of the order the entries were stored in. It must point
        // at a loopback server on any port.
        val urls = PrefsStore.getInstance(context).getQuizList().map { (it as com.alvolor.all.languages.translator.free.voice.translation.models.DateUrlModel).urls }.sorted()
        assertTrue(urls[0], urls[0].matches(Regex("http://127\\.0\\.0\\.1:\\d+/forms/1/viewform")))
    }

    @Test
    fun offlineTheSavedListShows() {
        remoteQuizList()
        // This first, online launch saves the two-entry list to the preference store.
        Robolectric.buildActivity(QuizActivity::class.java).setup().get()
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, the second launch must fall back to the saved list and still
        // show two rows.
        shadowOf(cm).setActiveNetworkInfo(null)

        val offline = Robolectric.buildActivity(QuizActivity::class.java).setup().get()
        assertEquals(2, rows(offline).adapter!!.itemCount)
    }

    @Test
    fun aQuizLoadsItsPageTimesItAndReturnsOnBack() {
        val intent = Intent(context, GoogleFormActivity::class.java)
            .putExtra("quizUrl", "https://forms.example/quiz/2").putExtra("position", 1)
        val form = Robolectric.buildActivity(GoogleFormActivity::class.java, intent).setup().get()
        assertEquals("https://forms.example/quiz/2", shadowOf(form.bindig.webView).lastLoadedUrl)

        // The timer ticks once on start, then every second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // One tick at start plus one for each of the three idled seconds makes four, so the text
        // reads 00:00:04.
        assertEquals("00:00:04", form.timerText)

        // Leaving without submitting returns 91 as the result code, with the quiz's position and
        // URL and is_submit false. The default of true makes a missing extra fail the last check.
        form.onBackPressed()
        assertEquals(91, shadowOf(form).resultCode)
        val data = shadowOf(form).resultIntent
        assertEquals(1, data.getIntExtra("pos", -1))
        assertEquals("https://forms.example/quiz/2", data.getStringExtra("url"))
        assertFalse(data.getBooleanExtra("is_submit", true))
    }
}
