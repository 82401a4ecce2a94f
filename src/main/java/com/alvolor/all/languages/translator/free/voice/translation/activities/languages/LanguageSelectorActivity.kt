/*
 * Shows a searchable list of languages for picking either the source or the target side, chosen by
 * the "from" extra of the launching intent. onCreate binds the layout, sets up the search bar,
 * fills a LanguageAdapter from getLanguages() and puts selection and speak callbacks that hold
 * this activity into ServiceRegistry. Speech follows the lifecycle: onResume builds a new
 * TextToSpeech engine, onInit configures it once it is ready, speakInLanguage uses it, and onPause
 * stops and shuts it down. The utterance listener tracks whether speech is playing in
 * speechEnabled.
 */
package com.alvolor.all.languages.translator.free.voice.translation.activities.languages

import android.graphics.Color
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.databinding.LanguageBinding
import app.databinding.SearchViewBinding
import app.languages.LanguageSearchCloseListener
import app.languages.LanguageSearchListener
import app.languages.LanguageSelectCallback
import app.languages.LanguageSpeakCallback
import app.languages2.LanguageAdapter
import com.alvolor.all.languages.translator.free.voice.translation.models.LanguageModel
import app.util.PrefsStore
import app.util.ServiceRegistry
import app.util.getLanguages
import app.util.getPrefs
import app.util.isPremium
import com.alvolor.all.languages.translator.free.voice.translation.BaseActivity
import com.alvolor.all.languages.translator.free.voice.translation.R
import com.alvolor.all.languages.translator.free.voice.translation.adsmanager.showNativeAd
import java.util.Locale

class LanguageSelectorActivity : BaseActivity(), TextToSpeech.OnInitListener {

    lateinit var prefs: PrefsStore
    val tinyDB: PrefsStore
        get() = prefs

    lateinit var binding: LanguageBinding

    /**
     * Read from the "from" extra in onCreate; "from_source" picks the source title and any other
     * value picks the target title.
     */
    lateinit var origin: String

    lateinit var sourceText: String

    /** Name, code and flag country of the picked language, set by LanguageSelectCallback. */
    var langName: String = ""
    var langCode: String = ""
    var flagCode: String = ""

    private lateinit var selectedLanguage: String

    private lateinit var currentLanguage: String

    var adapter: LanguageAdapter? = null

    /**
     * Filled once in onCreate from getLanguages() and handed to the adapter as its modelList.
     */
    lateinit var langList: ArrayList<LanguageModel>

    /**
     * Null until the first onResume, and replaced with a new engine on every resume after onPause
     * has shut the previous one down.
     */
    var textToSpeech: TextToSpeech? = null

    /**
     * Set true when an utterance starts and false when it finishes or fails; the listener posts
     * each change with runOnUiThread, so it is only written on the main thread.
     */
    var speechEnabled = false

    /** The result code of a pick (the callers test request code 3 and a result other than 0). */
    val columnCount = 3

    var selectedIndex = DEFAULT_INT

    /** The row whose sample is being spoken. */
    var pageIndex = DEFAULT_INT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558437, null, false)
        // Bind the inflated layout, failing on the first missing child view
        binding = run {
            // missingId always holds the ID being looked up, so the exception below names the
            // first child view that is absent.
            var missingId = 2131361886
            val bannerLayout = ViewBindings.findChildViewById<RelativeLayout>(view, 2131361886)
            if (bannerLayout != null) {
                missingId = 2131362795
                val nativeAdLangs = ViewBindings.findChildViewById<FrameLayout>(view, 2131362795)
                if (nativeAdLangs != null) {
                    missingId = 2131362926
                    val langRecycler = ViewBindings.findChildViewById<RecyclerView>(view, 2131362926)
                    if (langRecycler != null) {
                        missingId = 2131362929
                        // This view only has to be present; it is not passed into the binding.
                        if (ViewBindings.findChildViewById<RelativeLayout>(view, 2131362929) != null) {
                            missingId = 2131363157
                            val searchLayout = ViewBindings.findChildViewById<View>(view, 2131363157)
                            if (searchLayout != null) {
                                val searchBinding = SearchViewBinding.bind(searchLayout)
                                return@run LanguageBinding(
                                    view as ConstraintLayout,
                                    bannerLayout,
                                    nativeAdLangs,
                                    langRecycler,
                                    searchBinding
                                )
                            }
                        }
                    }
                }
            }
            // Reached only when one of the lookups above returned null.
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(missingId)
            )
        }
        setContentView(view)
        prefs = getPrefs(this)

        val bundle = Bundle()
        // Both !! operators throw if the intent has no extras or no "from" string, so callers must
        // always supply it.
        origin = intent.extras!!.getString("from")!!

        binding.searchBinding.searchView.setVoiceSearch(false)
        binding.searchBinding.searchView.setHint(getString(R.string.search))
        binding.searchBinding.searchView.setHintTextColor(
            ContextCompat.getColor(
                this, R.color.grey_64748
            )
        )
        binding.searchBinding.searchView.setCursorDrawable(R.drawable.cursor)
        binding.searchBinding.searchView.setBackgroundColor(Color.WHITE)
        binding.searchBinding.searchView.setEllipsize(true)
        // The query listener and the close listener both receive this activity.
        binding.searchBinding.searchView.setOnQueryTextListener(LanguageSearchListener(this))
        binding.searchBinding.searchView.setOnSearchViewListener(
            LanguageSearchCloseListener(
                this
            )
        )

        binding.searchBinding.backIcon.setImageResource(R.drawable.flag)
        if (origin == "from_source") {
            binding.searchBinding.titleText.text = getString(R.string.from_source)
        } else {
            binding.searchBinding.titleText.text = getString(R.string.to_target)
        }

        val layoutManager: RecyclerView.LayoutManager =
            LinearLayoutManager(this@LanguageSelectorActivity)
        binding.langRecycler.layoutManager = layoutManager
        adapter = LanguageAdapter()
        binding.langRecycler.adapter = adapter

        // The native ad is loaded only when isPremium reports false; premium users keep the
        // container empty.
        if (!isPremium(this)) {
            // Native ad banner for non-premium users
            showNativeAd(
                this,
                binding.nativeAdLangs,
                R.layout.admob_native_language_selector,
                "language-selector",
                {},
                null
            )
        }

        langList = getLanguages()
        val languageAdapter = adapter!!
        languageAdapter.languageModelList = langList
        languageAdapter.notifyDataSetChanged()

        val selectionAdapter = adapter!!
        ServiceRegistry.mItemClickListener?.invoke(true)
        selectionAdapter.notifyDataSetChanged()

        binding.searchBinding.backButton.setOnClickListener { finish() }
        binding.searchBinding.backIcon.setOnClickListener { finish() }

        // These callbacks are stored in the shared ServiceRegistry and keep a reference to this
        // activity after it is created.
        ServiceRegistry.adapterRegistry = LanguageSelectCallback(this@LanguageSelectorActivity)
        ServiceRegistry.adapterFactory = LanguageSpeakCallback(this@LanguageSelectorActivity)
        ServiceRegistry.mItemClickListener = { }
    }

    override fun onResume() {
        super.onResume()
        // This activity is passed as the OnInitListener, so onInit runs once the requested engine
        // package has finished starting.
        textToSpeech = TextToSpeech(this, this, "com.google.android.tts")
    }

    /**
     * Sets the engine locale from the language code and then speaks. A few codes get an explicit
     * locale, for example "tl" becomes Locale("fil", "PH"), and any other code such as "de"
     * becomes Locale("de"). Calls do nothing while textToSpeech is null.
     */
    fun speakInLanguage(text: String, languageCode: String) {

        when (languageCode) {
            "en" -> textToSpeech?.language = Locale("en", "US")
            "fr" -> textToSpeech?.language = Locale.FRANCE
            "zh" -> textToSpeech?.language = Locale.CHINA
            "ar" -> textToSpeech?.language = Locale("ar", "SA")
            "id" -> textToSpeech?.language = Locale("id", "ID")
            "tl" -> textToSpeech?.language = Locale("fil", "PH")
            "sq" -> textToSpeech?.language = Locale("sq", "AL")
            "ur" -> textToSpeech?.language = Locale("ur", "PK")
            else -> textToSpeech?.language = Locale(languageCode)
        }

        // Every utterance gets the same ID, and QUEUE_FLUSH drops any speech still playing, so
        // only the latest request is heard.
        val params = HashMap<String, String>()
        params[TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID] = "UniqueID"

        textToSpeech?.speak(text, TextToSpeech.QUEUE_FLUSH, params)
    }

    /**
     * Configuration happens only when status is SUCCESS: rate 0.7, normal pitch, the progress
     * listener, and Locale.US as the default language until speakInLanguage sets another.
     */
    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            textToSpeech?.setSpeechRate(0.7F)
            textToSpeech?.setPitch(1.0F)
            textToSpeech?.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                override fun onStart(utteranceId: String) {
                    runOnUiThread {
                        speechEnabled = true
                    }
                }

                override fun onError(utteranceId: String) {
                    runOnUiThread {
                        speechEnabled = false
                    }
                }

                // The variant with an error code first calls the base implementation and then
                // clears the flag, the same as the single-argument onError.
                override fun onError(utteranceId: String?, errorCode: Int) {
                    super.onError(utteranceId, errorCode)
                    runOnUiThread {
                        speechEnabled = false
                    }
                }

                override fun onDone(utteranceId: String) {
                    runOnUiThread {
                        speechEnabled = false
                    }
                }
            })
            textToSpeech?.language = Locale.US

        }

    }

    /**
     * Stops speech that is still playing and then releases the engine; the next onResume creates a
     * new one. No onDone follows, so speechEnabled is cleared here.
     */
    override fun onPause() {
        super.onPause()
        if (textToSpeech?.isSpeaking!!) {
            textToSpeech?.stop()
        }
        textToSpeech?.shutdown()
        speechEnabled = false
    }

    /**
     * Back first closes an open search view and only leaves the screen when the search view is
     * already closed.
     */
    override fun onBackPressed() {

        if (binding.searchBinding.searchView.isOpen) {
            binding.searchBinding.searchView.close()
        } else super.onBackPressed()
    }

    companion object {
        /**
         * Starting value for selectedIndex and pageIndex.
         */
        const val DEFAULT_INT = 0
    }
}
