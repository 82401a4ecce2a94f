/*
 * Shows a dated list of quiz links in a recycler view and logs an analytics event when the view is
 * created. When online, it reads a JSON list of quiz URLs from remote config, shuffles it, gives
 * each entry a date counting back from yesterday, shows the result and saves it to preferences.
 * When offline, it shows the last saved list, or a toast if nothing was saved. The context field
 * is set in onAttach and is read with !! in onViewCreated.
 */
package com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.quiz

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.alvolor.all.languages.translator.free.voice.translation.R
import com.alvolor.all.languages.translator.free.voice.translation.models.DateUrlModel
import com.alvolor.all.languages.translator.free.voice.translation.models.UrlList
import com.alvolor.all.languages.translator.free.voice.translation.models.UrlListData
import com.alvolor.all.languages.translator.free.voice.translation.network.NetworkController
import app.databinding.ContainerBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Locale
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import urlhistory.UrlHistoryAdapter
import app.util.AnalyticsEvent
import app.util.LogEventManager
import app.util.ServiceRegistry
import app.util.getPrefs
import app.util.showToast

class QuizFragment : Fragment() {

    private lateinit var binding: ContainerBinding
    /**
     * Set in onAttach and read with !! afterwards.
     */
    private var context: Context? = null
    /**
     * Entries loaded from preferences, filled only in the offline branch.
     */
    private var savedDates = ArrayList<DateUrlModel>()

    private var adapter: UrlHistoryAdapter? = null

    private val helper = LogEventManager.getInstance()
    /**
     * Entries built from the shuffled remote list. The same list object goes to the adapter and is
     * then saved.
     */
    private val generatedDates = ArrayList<DateUrlModel>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.container, container, false)
        binding = ContainerBinding.bind(view)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Log quiz menu open event
        context?.let { ctx ->
            LogEventManager.logEventWithoutParams(
                helper,
                ctx,
                AnalyticsEvent.QuizMenuOpenEvent.instance,
            )
        }

        // Initialize adapter
        adapter = UrlHistoryAdapter()
        binding.toolbar.recyclerView.adapter = adapter

        // Online builds the list fresh from remote config; offline falls back to whatever an
        // earlier online visit saved.
        if (NetworkController.isOnline(requireActivity())) {
            val sdf = SimpleDateFormat("dd MMM")
            val calendar: Calendar = Calendar.getInstance()
            calendar.firstDayOfWeek = Calendar.SUNDAY
            calendar[Calendar.DAY_OF_WEEK] = Calendar.SUNDAY
            calendar.add(Calendar.DATE, -14)

            // Initialize the array
            val week = Array(7) { "" }

            // Fill the array with formatted dates
            for (i in 0..6) {
                week[i] = sdf.format(calendar.time)
                calendar.add(Calendar.DATE, 1)
            }

            val remoteConfig = FirebaseRemoteConfig.getInstance()

            remoteConfig.activate()
            remoteConfig.getString("quiz_url")
            // Without a value, the setting app.quiz.list (empty unless set).
            val json = remoteConfig.getString("quiz_url").ifEmpty { System.getProperty("app.quiz.list", "") }
            // An empty value leaves the list unchanged and saves nothing.
            if (json.isNotEmpty()) {
                val gson = Gson()
                // Gson maps the JSON onto UrlList, and malformed JSON makes fromJson throw.
                val data: UrlList = gson.fromJson(json, UrlList::class.java)

                val urlList: List<UrlListData> = data.urlList

                val cal: Calendar = Calendar.getInstance()
                val sdfLinks = SimpleDateFormat("dd MMMM", Locale.US)
                val links: ArrayList<UrlListData> = ArrayList()
                // Copied into a new list so the shuffle does not reorder data.urlList itself.
                links.addAll(urlList)
                Collections.shuffle(links)
                generatedDates.clear()
                // Each shuffled quiz URL gets a date one day earlier than the previous one
                for (position in links.indices) {
                    // The date is moved back before formatting, so the first entry is yesterday.
                    // Run on 10 March, three links get 09 March, 08 March and 07 March.
                    cal.add(Calendar.DATE, -1)
                    // A null quizUrl throws here.
                    val url = links[position].quizUrl!!
                    val date = sdfLinks.format(cal.time)
                    generatedDates.add(DateUrlModel(url, date, false))
                }

                // Update adapter with new data
                adapter?.apply {
                    urls = generatedDates
                    notifyDataSetChanged()
                }

                // Save to preferences
                context!!.getPrefs().setQuizList(generatedDates)
            }
        } else {
            savedDates = context!!.getPrefs().getQuizList() as ArrayList<DateUrlModel>
            // An empty store means no earlier online visit saved anything, so only a toast is
            // shown.
            if (savedDates.size > 0) {
                adapter?.apply {
                    urls = savedDates
                    notifyDataSetChanged()
                }
            } else {
                showToast(context!!, "Check Internet Connection")
            }
        }
        // Replaces ServiceRegistry's errorListener with a lambda that does nothing.
        ServiceRegistry.errorListener = { _, _ ->
        }
    }
}
