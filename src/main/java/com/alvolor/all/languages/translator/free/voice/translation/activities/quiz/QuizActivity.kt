/*
 * Builds and shows the list of quiz links in a RecyclerView. When online, it reads a JSON list of
 * quiz URLs from remote config, shuffles it, and labels each entry with a date counting back one
 * day at a time from today. It then shows that list and saves it to preferences. When offline, it
 * shows the last saved list instead, or a toast if nothing was saved. It also installs a
 * QuizUrlHandler as the shared error listener and shows a native ad to non-premium users.
 */
package com.alvolor.all.languages.translator.free.voice.translation.activities.quiz

import android.os.Bundle
import android.view.View
import com.google.gson.Gson
import com.alvolor.all.languages.translator.free.voice.translation.BaseActivity
import com.alvolor.all.languages.translator.free.voice.translation.R
import com.alvolor.all.languages.translator.free.voice.translation.adsmanager.showNativeAd
import com.alvolor.all.languages.translator.free.voice.translation.models.DateUrlModel
import com.alvolor.all.languages.translator.free.voice.translation.models.UrlList
import com.alvolor.all.languages.translator.free.voice.translation.models.UrlListData
import com.alvolor.all.languages.translator.free.voice.translation.network.NetworkController
import app.databinding.QuizBinding
import app.util.showView
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import quiz.ui.QuizUrlHandler
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import urlhistory.UrlHistoryAdapter
import app.util.AnalyticsEvent
import app.util.FirstSessionEventLogger
import app.util.LogEventManager
import app.util.PrefsStore
import app.util.ServiceRegistry
import app.util.bindHeader
import app.util.getPrefs
import app.util.isPremium
import app.util.showToast

class QuizActivity : BaseActivity() {
    lateinit var binding: QuizBinding
    private var adapter: UrlHistoryAdapter? = null
    internal lateinit var tinyDb: PrefsStore
    /**
     * savedDates holds the offline copy loaded from preferences, while datesList holds the list
     * freshly built from remote config.
     */
    private var savedDates = arrayListOf<DateUrlModel>()
    private val datesList = arrayListOf<DateUrlModel>()
    val analytics = LogEventManager.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = QuizBinding.inflate(layoutInflater)
        setContentView(binding.root)
        tinyDb = getPrefs(this)
        LogEventManager.logEventWithoutParams(analytics, this, AnalyticsEvent.QuizMenuOpenEvent.instance)
        binding.toolbarQuiz.backButton.visibility = View.VISIBLE
        binding.toolbarQuiz.title.visibility = View.GONE
        // Calls the superclass back handling directly rather than any override in this class.
        binding.toolbarQuiz.backButton.setOnClickListener { super.onBackPressed() }
        val title = getString(R.string.quiz_title)
        binding.toolbarQuiz.bindHeader(
            context = this,
            title = title,
            checkFirstEvent = false,
            ::checkIfEventRegisterForFirst,
            ::setFirebaseEvent,
            null
        )
        adapter = UrlHistoryAdapter()
        binding.included.recyclerView.adapter = adapter
        if (NetworkController.isOnline(this)) {
            // Moves the calendar to Sunday of the current week, then back 14 days, and fills seven
            // "dd MMM" labels for consecutive days; if this week's Sunday is 15 Mar, the labels
            // run from 01 Mar to 07 Mar.
            val dateFormat: DateFormat = SimpleDateFormat("dd MMM")
            val cal = Calendar.getInstance()
            cal.firstDayOfWeek = Calendar.SUNDAY
            cal[Calendar.DAY_OF_WEEK] = Calendar.SUNDAY
            cal.add(Calendar.DATE, -14)
            val dateArray = arrayOfNulls<String>(7)
            for (i in dateArray.indices) dateArray[i] = ""

            for (i in dateArray.indices) {
                val date = dateFormat.format(cal.time)
                dateArray[i] = date
                cal.add(Calendar.DATE, 1)
            }
            val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
            mFirebaseRemoteConfig.fetch()
            val config = FirebaseRemoteConfig.getInstance()
            config.getString("quiz_url")
            // The value is read right after fetch() is called, using whatever the config instance
            // currently holds; without one, the setting app.quiz.list (empty unless set).
            val url = FirebaseRemoteConfig.getInstance().getString("quiz_url")
                .ifEmpty { System.getProperty("app.quiz.list", "") }
            // When the value is empty, the adapter keeps no items and the previously saved list is
            // left untouched.
            if (url.isNotEmpty()) {
                // Each entry must carry a quizUrl, because the !! below throws for any entry where
                // it is null.
                val getUrlList = Gson().fromJson(url, UrlList::class.java)
                val list: List<UrlListData> = getUrlList.urlList
                val c = Calendar.getInstance()
                val dateFormat1 = SimpleDateFormat("dd MMMM", Locale.US)
                val shuffleList: ArrayList<UrlListData> = ArrayList()
                shuffleList.addAll(list)
                // Shuffling means both the order and the date paired with each URL change every
                // time the screen opens.
                shuffleList.shuffle()
                for (i in shuffleList.indices) {
                    // The calendar is decremented before formatting, so the first entry is
                    // yesterday; with today at 10 June, three entries get "09 June", "08 June" and
                    // "07 June", with month names in English because of Locale.US.
                    c.add(Calendar.DATE, -1)
                    datesList.add(
                        DateUrlModel(
                            shuffleList[i].quizUrl!!,
                            dateFormat1.format(c.time),
                            false
                        )
                    )
                }
                adapter?.let {
                    it.urls = datesList
                    it.notifyDataSetChanged()
                }
                // Saved so that the offline branch can show the same list later.
                getPrefs(this).setQuizList(datesList)
            }
        } else {
            savedDates = getPrefs(this).getQuizList() as ArrayList<DateUrlModel>
            if (savedDates.size > 0) {
                adapter?.let {
                    it.urls = savedDates
                    it.notifyDataSetChanged()
                }
            } else {
                showToast(this, "Check Internet Connection")
            }
        }
        // Replaces the shared error listener with a handler bound to this activity.
        ServiceRegistry.errorListener = QuizUrlHandler(this)
        if (!isPremium(this))
            showNativeAd(this, binding.frameQuiz, R.layout.layout_big_native_ad, "quiz", { binding.containerAdQuiz.showView() }, null)
    }

    /**
     * Returns true only on the first check of an event name, then stores false so later checks
     * return false.
     */
    fun checkIfEventRegisterForFirst(eventName: String) = tinyDb.getBooleanDefaultTrue(eventName)
        .also { if (it) tinyDb.putBoolean2(eventName, false) }

    private fun setFirebaseEvent(value: String) = FirstSessionEventLogger.logFirstSessionEvent(
        binding.root.context,
        value
    )
}
