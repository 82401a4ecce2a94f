/*
 * Lets the user pick a conversation language from a searchable list and can speak text aloud in a
 * chosen language. onCreate binds the layout and reads the required "from" extra to choose the
 * title. It fills a ConversationAdapter with getConversationCountries() and installs search
 * listeners and ServiceRegistry callbacks that all refer back to this activity. Text-to-speech
 * follows the foreground life of the activity: onResume creates a new engine, onInit configures it
 * once it reports success, and onPause stops and shuts it down. speakText therefore only reaches a
 * working engine between onInit and onPause. The platform calls the progress listener off the UI
 * thread, so every callback posts its work to the UI thread.
 */
package com.alvolor.all.languages.translator.free.voice.translation.activities.languages

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.appsflyer.internal.m
import com.applovin.impl.gb_2
import com.applovin.impl.hb_2
import com.applovin.impl.sdk.nativeAd.h_2
import com.alvolor.all.languages.translator.free.voice.translation.BaseActivity
import com.alvolor.all.languages.translator.free.voice.translation.R
import com.alvolor.all.languages.translator.free.voice.translation.adsmanager.showNativeAd
import app.databinding.ConversationBinding
import app.databinding.SearchViewBinding
import app.languages2.ConversationAdapter
import app.languages.ConversationSearchListener
import languagelisteners.ConversationSearchViewListener
import app.languages.ConversationSelectCallback
import app.languages.ConversationSpeakCallback
import app.util.PrefsStore
import app.util.ServiceRegistry
import com.alvolor.all.languages.translator.free.voice.translation.activities.languages.SpaceItemDecoration
import app.util.getConversationCountries
import app.util.getPrefs
import app.util.isPremium
import app.util.showToast
import com.alvolor.all.languages.translator.free.voice.translation.models.ConversationCountryModel
import java.util.Locale

class ConversationLangActivity : BaseActivity(), TextToSpeech.OnInitListener {

    var langAdapter: ConversationAdapter? = null
    /**
     * Replaced with a new engine on every onResume and shut down in onPause. It is null before the
     * first onResume.
     */
    var tts: TextToSpeech? = null
    lateinit var pendingLangName: String
    lateinit var pendingText: String
    var itemLimit = 0
    var itemCount = 0
    lateinit var pendingLangCode: String
    val maxSelections = 3
    var speechEnabled = false
    lateinit var binding: ConversationBinding
    lateinit var tinyDB: PrefsStore

    /** Name, code and flag country of the picked language, set by ConversationSelectCallback. */
    var langName: String = ""
    var langCode: String = ""
    var flagCode: String = ""
    /**
     * Replaced in onCreate by the getConversationCountries() list, which is the list handed to the
     * adapter.
     */
    var languages: ArrayList<ConversationCountryModel> = ArrayList()
    /**
     * Set from the "from" extra. Only the exact value "Translate From" selects the speak-language
     * title.
     */
    lateinit var origin: String

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * The lint warning is suppressed because the adapter is refreshed in full with
     * notifyDataSetChanged.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bind the layout by hand; a missing view fails with its resource name
        val view = layoutInflater.inflate(R.layout.activity_conversation_lang, null, false)
        val adLayout = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.adLayout)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.adLayout))
        val nativeAdLangsCon = ViewBindings.findChildViewById<FrameLayout>(view, R.id.nativeAdLangsCon)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.nativeAdLangsCon))
        val conversationList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.conversationList)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.conversationList))
        ViewBindings.findChildViewById<RelativeLayout>(view, R.id.listLayout)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.listLayout))
        val toolbarView = ViewBindings.findChildViewById<View>(view, R.id.toolbar)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.toolbar))
        // The toolbar is an included layout, so its own binding is built from the found view.
        val toolbar = SearchViewBinding.bind(toolbarView)
        binding = ConversationBinding(view as ConstraintLayout, adLayout, nativeAdLangsCon, conversationList, toolbar)
        setContentView(binding.root)
        tinyDB = this.getPrefs()
        val bundle = Bundle()
        val i = intent
        val b = i.extras
        // Both the extras bundle and the "from" key are required; if either is missing, !! throws
        // NullPointerException.
        origin = b!!.getString("from")!!
        binding.toolbar.searchView.setVoiceSearch(false)
        binding.toolbar.searchView.setHint(getString(R.string.start_search))
        binding.toolbar.searchView.setHintTextColor(ContextCompat.getColor(this, R.color.black_65))
        binding.toolbar.searchView.setCursorDrawable(R.drawable.custom_cursor)
        binding.toolbar.searchView.setBackgroundColor(Color.WHITE)
        binding.toolbar.searchView.setEllipsize(true)

        // Both search listeners hold this activity, so search and close events act on its list and
        // adapter.
        binding.toolbar.searchView.setOnQueryTextListener(ConversationSearchListener(this))
        binding.toolbar.searchView.setOnSearchViewListener(ConversationSearchViewListener(this))
        binding.toolbar.backIcon.setImageResource(R.drawable.ic_back)
        // The comparison is exact and case-sensitive. Any other value, such as "translate from",
        // gets the translate_language title.
        if (origin == "Translate From") {
            binding.toolbar.titleText.text = getString(R.string.speak_language)
        } else
            binding.toolbar.titleText.text = getString(R.string.translate_language)
        val layoutManager = LinearLayoutManager(this)
        binding.conversationList.layoutManager = layoutManager
        binding.conversationList.isNestedScrollingEnabled = false
        ViewCompat.setNestedScrollingEnabled(binding.conversationList, false)
        langAdapter = ConversationAdapter()
        // The adapter starts with an empty items list before the languages are submitted.
        langAdapter?.items = ArrayList()
        binding.conversationList.adapter = langAdapter

        languages = getConversationCountries()

        langAdapter?.submitList(languages)
        langAdapter?.notifyDataSetChanged() // Notify adapter about data change

        // The dimension is converted to whole pixels before it is passed to the spacing
        // decoration.
        val marginInDp3 = resources.getDimensionPixelSize(R.dimen.list_margin)
        binding.conversationList.addItemDecoration(SpaceItemDecoration(marginInDp3))
        binding.toolbar.actionButton.setOnClickListener(gb_2(this, 1))
        binding.toolbar.backIcon.setOnClickListener(hb_2(this, 1))
        // The adapter reaches this activity through these shared registry slots. Each new instance
        // overwrites them in its own onCreate.
        ServiceRegistry.adapterCallbacks = ConversationSelectCallback(this)
        ServiceRegistry.adapterStatus = ConversationSpeakCallback(this)
        if (!isPremium())
            showNativeAd(this@ConversationLangActivity, binding.nativeAdLangsCon, R.layout.native_ad, "conversation-language", com.drabenex.xmediator.core.domain.cmp.i(this, 4), null)

    }

    /**
     * i is the engine status. On anything other than SUCCESS nothing is configured, and the
     * default locale, rate and pitch remain.
     */
    override fun onInit(i: Int) {
        if (i == TextToSpeech.SUCCESS) {
            // A rate of 0.7 is slower than the normal 1.0; a pitch of 1 is the normal pitch.
            tts?.setSpeechRate(0.7f)
            tts?.setPitch(1f)
            tts?.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                override fun onStart(utteranceId: String) {
                    runOnUiThread(h_2(this@ConversationLangActivity, 3))
                }

                // The platform's default two-argument onError forwards to the one-argument
                // onError. Calling super therefore runs the override below as well, and both
                // runnables are posted.
                override fun onError(utteranceId: String?, errorCode: Int) {
                    super.onError(utteranceId, errorCode)
                    runOnUiThread(com.vungle.ads.internal.presenter.a_2(this@ConversationLangActivity, 2))
                }

                override fun onDone(utteranceId: String) {
                    runOnUiThread(com.applovin.impl.mediation.ads.d_2(this@ConversationLangActivity, 4))
                }

                override fun onError(utteranceId: String) {
                    runOnUiThread { showToast(this@ConversationLangActivity, resources.getString(R.string.please_wait)) }
                }
            })
            // US English is the starting locale until speakText sets another one.
            tts?.setLanguage(Locale.US)
        }
    }

    /**
     * The engine is released every time the activity leaves the foreground, and onResume builds a
     * fresh one. No onDone follows, so speechEnabled is cleared here.
     */
    override fun onPause() {
        super.onPause()
        if (tts?.isSpeaking!!) {
            tts?.stop()
        }
        tts?.shutdown()
        speechEnabled = false
    }

    override fun onResume() {
        super.onResume()
        // This activity is both context and init listener. The engine is requested by package
        // name, and onInit arrives later, asynchronously, with the status.
        tts = TextToSpeech(this, this, "com.google.android.tts")
    }
    /**
     * Maps the language code to a locale, then speaks. For example, "fr" gives Locale.FRANCE and
     * "de" falls to the else branch as Locale("de"). A null code reaches the else branch and
     * throws through !!.
     */
    fun speakText(text: String?, langCode: String?) {
        val locale: Locale? = when (langCode) {
            "zh" -> Locale.CHINA
            "ur" -> Locale("ur", "PK")
            "tl" -> Locale("fil", "PH")
            "sq" -> Locale("sq", "AL")
            "id" -> Locale("id", "ID")
            "fr" -> Locale.FRANCE
            "en" -> Locale("en", "US")
            "ar" -> Locale("ar", "SA")
            else -> Locale(langCode!!)
        }
        tts?.setLanguage(locale)
        val myHashRender: HashMap<String, String> = m.b("utteranceId", "UniqueID")
        // QUEUE_FLUSH drops any utterance already playing or queued, so only the newest text is
        // heard.
        tts?.speak(text, TextToSpeech.QUEUE_FLUSH, myHashRender)
    }
    /**
     * When the search view is open, the first back press only closes it, and a second press leaves
     * the screen.
     */
    override fun onBackPressed() {
        if (binding.toolbar.searchView.isOpen) {
            binding.toolbar.searchView.close()
        } else {
            super.onBackPressed()
        }
    }
}
