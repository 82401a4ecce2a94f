/*
 * Checks that the quiz fragment builds its list from a JSON string held under the remote config
 * key quiz_url, saves those links in PrefsStore, and still lists them from the saved copy when
 * there is no active network. Each test creates a default Firebase app with minimal options only
 * when none exists yet, because FirebaseRemoteConfig.getInstance needs one. The defaults are set
 * asynchronously, so the main looper is idled for one second before any fragment reads them.
 * openTab attaches a fresh fragment and lays out its RecyclerView, then hands the list back for
 * counting.
 */
package com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.quiz

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.util.PrefsStore
import com.alvolor.all.languages.translator.free.voice.translation.R
import com.alvolor.all.languages.translator.free.voice.translation.models.DateUrlModel
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The quiz tab: links from remote config key quiz_url, and the saved copy when offline. */
@RunWith(RobolectricTestRunner::class)
class QuizFragmentTest {
    /**
     * As a getter, this reads the running test's application on every access instead of holding on
     * to one instance.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()

    private fun openTab(): RecyclerView {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, QuizFragment()).commitNow()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Measuring and laying out the list gives it a size, so its rows bind as they would on
        // screen.
        list.measure(1000, 2000)
        list.layout(0, 0, 1000, 2000)
        return list
    }

    @Test
    fun theTabListsTheRemoteQuizLinksAndShowsTheSavedCopyOffline() {
        // A second default FirebaseApp cannot be initialized, so the app is created only when
        // getApps reports none yet.
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context, FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setProjectId("quiz-test").setApiKey("key").build())
        }
        // url_list holds one object per link, each with its own quiz_url field; three objects here
        // mean three rows.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("quiz_url" to
            """{"url_list":[{"quiz_url":"https://forms.example/quiz/1"},{"quiz_url":"https://forms.example/quiz/2"},{"quiz_url":"https://forms.example/quiz/3"}]}"""))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertEquals(3, openTab().adapter!!.itemCount)
        // The saved entries are cast to DateUrlModel and compared as a set of urls, so their order
        // does not matter.
        val saved = PrefsStore.getInstance(context).getQuizList()
        assertEquals(setOf("https://forms.example/quiz/1", "https://forms.example/quiz/2", "https://forms.example/quiz/3"),
            saved.map { (it as DateUrlModel).urls }.toSet())

        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Clearing the active network info makes the device look offline, so the second openTab
        // has to fill its three rows from the saved copy.
        shadowOf(cm).setActiveNetworkInfo(null)
        assertEquals(3, openTab().adapter!!.itemCount)
    }

    @Test
    fun returningToTheTabListsAndSavesEachLinkOnce() {
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context, FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setProjectId("quiz-test").setApiKey("key").build())
        }
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("quiz_url" to
            """{"url_list":[{"quiz_url":"https://forms.example/quiz/1"},{"quiz_url":"https://forms.example/quiz/2"}]}"""))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = QuizFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        // Leaving the tab and coming back builds the view again on the same fragment.
        activity.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(fragment).commitNow()

        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Two links give two rows and two saved entries: building the view again on the same
        // fragment must neither double the list nor save any link a second time.
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals(2, PrefsStore.getInstance(context).getQuizList().size)
    }
}
