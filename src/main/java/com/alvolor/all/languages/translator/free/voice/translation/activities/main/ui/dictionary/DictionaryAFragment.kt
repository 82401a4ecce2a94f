/*
 * Looks up an English word in a remote dictionary, shows its definitions, example sentences and
 * synonyms, and reads text aloud with two Text-to-Speech engines. searchWord clears the previous
 * results and hides their views, then sends the request on a newly built Retrofit client with a
 * DictionaryResponseCallback that holds this fragment. The set* methods and showConnectionError
 * fill or replace the result area. The engines are created 700 ms after the view exists,
 * configured in onInit, stopped in onPause and shut down in onDestroy. Many steps first call
 * getSafeActivity and do nothing when it returns null.
 */
package com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.dictionary

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.speech.tts.Voice
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import androidx.fragment.app.Fragment

import app.dictionary.listeners.DictionaryResponseCallback
import app.dictionary.listeners.SearchEditorActionListener
import app.util.hideView
import app.util.invisible
import app.util.isPremium
import app.util.showView

import com.alvolor.all.languages.translator.free.voice.translation.R
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.MainActivity
import com.alvolor.all.languages.translator.free.voice.translation.adsmanager.ADUnitPlacements
import com.alvolor.all.languages.translator.free.voice.translation.adsmanager.showNativeAd
import com.alvolor.all.languages.translator.free.voice.translation.databinding.FragmentDictionaryABinding
import com.alvolor.all.languages.translator.free.voice.translation.network.ApiInterface
import com.alvolor.all.languages.translator.free.voice.translation.network.RetrofitClient

import java.util.Locale
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class DictionaryAFragment : Fragment(), TextToSpeech.OnInitListener {

    /**
     * Assigned in onCreateView, and reading it earlier throws, so view-touching methods such as
     * searchWord or showConnectionError must not run before the view is created.
     */
    lateinit var binding: FragmentDictionaryABinding
    /**
     * Shown by searchWord and hidden by dismissProgress, but never assigned in this class, so
     * while it is null both calls do nothing to it.
     */
    var progressDialog: ProgressDialog? = null
    /**
     * Used by speakWord, which sets a new voice on it for every call.
     */
    var tts: TextToSpeech? = null
    /**
     * Used only by speakIndian in this class, so choosing the Indian voice never changes the voice
     * set on tts.
     */
    var ttsIndian: TextToSpeech? = null
    var retryLimit = 7
    val sourceLanguage = "English"
    /**
     * These three lists are cleared at the start of every search so that entries from an earlier
     * word are not mixed with the new response. Nothing in this class adds to them.
     */
    var wordItems = arrayListOf<String>()
    var definitionItems = arrayListOf<String>()
    var synonymItems = arrayListOf<String>()
    /**
     * Holds the last text shown by the matching set* method. Brackets are stripped from both
     * definitions and from the second example, and the first example is kept as given.
     */
    var definitionOne = ""
    var sentenceOne = ""
    var definitionTwo = ""
    var sentenceTwo = ""
    var thirdDefinition = ""
    var thirdExample = ""
    var phonetic = ""
    var audioUrl = ""

    /**
     * Reads the search box when it runs, not when it is created, so running it later repeats
     * whatever query is typed at that moment.
     */
    val refreshTask = Runnable {
        searchWord()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentDictionaryABinding.inflate(inflater, container, false)
        return binding.root
    }

    // Searches the dictionary API for the word entered in the input box
    fun searchWord() {
        // Clears an earlier failure message even when the activity check below fails and nothing
        // else runs.
        binding.layoutResultFailed.hideView()

        val text = binding.searchEt.text.toString().trim()

        // If the activity is gone, the whole search is skipped: there is no dialog, no clearing
        // and no request.
        getSafeActivity()?.let {

            progressDialog?.show()

            synonymItems.clear()
            definitionItems.clear()
            wordItems.clear()

            hideResultViews()

            // The text is trimmed above, then percent-escaped for the path. For example, "ice
            // cream" becomes ice%20cream, giving .../api/v2/entries/en/ice%20cream.
            val encodedText = Uri.encode(text)
            val fullUrl = "${RetrofitClient.DICTIONARY_HOST}/api/v2/entries/en/$encodedText"

            // Logs the full request and response bodies.
            val loggingInterceptor = HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.BODY
            }
            // Connecting, reading and writing may each take up to 120 seconds before the call
            // fails.
            val timeout = 120L
            val okHttpClient = OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor)
                .build()
            // A new client and Retrofit instance are built on every search. The full URL is passed
            // to getDictionaryData, and the base URL is the same host.
            val retrofit = Retrofit.Builder()
                .baseUrl(RetrofitClient.DICTIONARY_HOST)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build()

            val service = retrofit.create(ApiInterface::class.java)

            val call = service.getDictionaryData(fullUrl)

            // enqueue runs the request off the main thread and returns at once. Results and
            // failures reach the fragment only through the callback.
            call.enqueue(DictionaryResponseCallback(this))
        }
    }

    // Finishes the setup shortly after the view is created
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.searchEt.setOnEditorActionListener(SearchEditorActionListener(activity as MainActivity, this))
        loadNativeAd()

        getSafeActivity()?.let { activity ->
            Handler().postDelayed({
                if (!isAdded) return@postDelayed
                tts = TextToSpeech(activity, this)
                ttsIndian = TextToSpeech(activity, this)
            }, 700)
        }
    }

    // Configures the default Text-to-Speech engine once it is ready
    override fun onInit(status: Int) {
        // Both engines are built with this fragment as listener, so this runs once per engine, and
        // each time it configures tts and gives ttsIndian the same progress listener. ttsIndian
        // keeps the engine defaults for rate, pitch and language.
        if (status == TextToSpeech.SUCCESS) {
            tts!!.apply {
                // A rate of 0.7 is below the normal 1.0, so speech is slower. A pitch of 1.0 is
                // the normal pitch.
                setSpeechRate(0.7f)
                setPitch(1.0f)
                // One listener object serves both engines and ignores the utterance id, so any
                // utterance that finishes or fails on either engine resets all six icons.
                val progressListener = object : UtteranceProgressListener() {
                    override fun onStart(utteranceId: String?) {
                    }

                    override fun onDone(utteranceId: String?) {
                        // TTS callbacks arrive off the main thread, so the icon change is posted
                        // to the UI thread. It is skipped if the activity is gone.
                        getSafeActivity()?.runOnUiThread {
                            resetSpeakerIcons()
                        }
                    }

                    override fun onError(utteranceId: String?) {
                        getSafeActivity()?.runOnUiThread {
                            resetSpeakerIcons()
                        }
                    }
                }
                setOnUtteranceProgressListener(progressListener)
                ttsIndian?.setOnUtteranceProgressListener(progressListener)
                val usLocale = Locale("en", "US")
                setLanguage(usLocale)
            }
        }
    }

    // Speaks the word with an Indian English female voice
    fun speakIndian(word: String?) {
        val voices = HashSet<String>().apply {
            add("female")
        }
        // The arguments are name, locale, quality, latency, network requirement and feature set.
        // The result of setVoice is not checked before speaking.
        val indianVoice = Voice(
            "en-IN-language",
            Locale("en", "IN"),
            400,
            200,
            true,
            voices
        )

        ttsIndian?.let {
            it.setVoice(indianVoice)
            // QUEUE_FLUSH drops whatever this engine is saying or has queued, so a new request
            // interrupts the previous word.
            it.speak(
                word,
                TextToSpeech.QUEUE_FLUSH,
                HashMap<String, String>().apply {
                    // With this deprecated speak overload, the progress listener receives onDone
                    // and onError only when an utterance id is given.
                    put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "UniqueID")
                }
            )
        }
    }

    // Speaks the word with a male US voice or otherwise a female UK voice
    fun speakWord(word: String?, gender: String?) {
        // Only the exact string "male" picks the US voice. A null, "female" or any other value
        // falls through to the UK voice.
        if (gender == "male") {
            val voices = HashSet<String>().apply {
                add("male")
            }
            val maleVoice = Voice(
                "en-us-x-sfg#male_3-local",
                Locale("en", "US"),
                400,
                200,
                true,
                voices
            )
            tts!!.setVoice(maleVoice)
        } else {
            val voices = HashSet<String>().apply {
                add("female")
            }
            val femaleVoice = Voice(
                "en-gb-x-rjs#female_3-local",
                Locale("en", "GB"),
                400,
                200,
                true,
                voices
            )
            tts!!.setVoice(femaleVoice)
        }
        tts?.let {
            it.speak(
                word,
                TextToSpeech.QUEUE_FLUSH,
                HashMap<String, String>().apply {
                    put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "UniqueID")
                }
            )
        }
    }

    // Stops both TTS engines and resets all speaker icons
    fun stopSpeaking() {
        tts?.let {
            // isSpeaking is checked first, so an idle engine is not sent stop. The icons are reset
            // in every case, even when both engines are null.
            if (it.isSpeaking) {
                it.stop()
            }
        }
        ttsIndian?.let {
            if (it.isSpeaking) {
                it.stop()
            }
        }
        resetSpeakerIcons()
    }

    // Resets all speaker icons back to the default blue speaker image
    fun resetSpeakerIcons() {
        binding.ivSpeakerOne.setImageResource(R.drawable.ic_speaker_blue)
        binding.ivSpeakerTwo.setImageResource(R.drawable.ic_speaker_blue)
        binding.ivSpeakerThree.setImageResource(R.drawable.ic_speaker_blue)
        binding.ivSpeakerFour.setImageResource(R.drawable.ic_speaker_blue)
        binding.ivSpeakerFive.setImageResource(R.drawable.ic_speaker_blue)
        binding.ivSpeakerSix.setImageResource(R.drawable.ic_speaker_blue)
    }

    // Returns true only if the provided text contains no whitespace characters
    fun isSingleWord(text: String?): Boolean {
        // Null and empty text both count as a single word. For example, "apple" gives true, "ice
        // cream" gives false and "" gives true.
        return text?.none { it.isWhitespace() } ?: true
    }

    // Dismisses the loading progress dialog if it is currently showing
    fun dismissProgress() {
        activity?.let {
            // When the activity is destroyed or finishing, the dialog is left as it is.
            if (!it.isDestroyed && !it.isFinishing) {
                progressDialog?.apply {
                    if (isShowing) {
                        dismiss()
                    }
                }
            }
        }
    }

    // Returns the activity, or null if it has been destroyed or is finishing
    fun getSafeActivity(): Activity? {
        // Returns null when the fragment has no activity. The cast throws when the activity is a
        // different one.
        val mainActivity = (activity ?: return null) as MainActivity
        return if (mainActivity.isDestroyed || mainActivity.isFinishing) null else mainActivity
    }

    // Hides the software keyboard
    fun hideKeyboard() {
        getSafeActivity()?.let {
            val inputMethodManager = it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // hideSoftInputFromWindow hides the keyboard now, and the soft input mode keeps it
            // hidden when the window regains focus.
            inputMethodManager.hideSoftInputFromWindow(binding.searchEt.applicationWindowToken, 0)
            it.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        }
    }

    // Loads the dictionary native ad into the ad container for non-premium users
    fun loadNativeAd() {
        getSafeActivity()?.let { activity ->
            if (!activity.isPremium()) {
                showNativeAd(
                    activity,
                    binding.adsCont,
                    R.layout.ad_layout_input,
                    ADUnitPlacements.DICTIONARY_NATIVE_AD.name,
                    {

                    },
                    {}
                )
            }
        }
    }

    // Displays the first definition if it is not empty
    fun setFirstDefinition(definition: String?) {
        // The literal string "null" is treated as missing, like null or an empty string. For
        // example, "[informal] a greeting" is shown as "informal a greeting".
        if (definition != null && definition.isNotEmpty() && definition != "null") {
            definitionOne = definition.stripBrackets()
            binding.oneDefinitionTv.text = definitionOne
            binding.layoutDefinitionFirst.showView()
        } else {
            binding.layoutDefinitionFirst.hideView()
        }
    }

    // Displays the first example sentence if it is not empty
    fun setFirstExample(sentence: String?) {
        if (sentence != null && sentence.isNotEmpty() && sentence != "null") {
            // Unlike the other three set* methods, this one shows the sentence without removing
            // brackets.
            sentenceOne = sentence
            binding.oneExampleTv.text = sentenceOne
            binding.layoutSentenceFirst.showView()
        } else {
            binding.layoutSentenceFirst.hideView()
        }
    }

    // Strips square brackets from the definition text and displays it if not empty
    fun setSecondDefinition(definition: String?) {
        if (definition != null && definition.isNotEmpty() && definition != "null") {
            definitionTwo = definition.stripBrackets()
            binding.twDefinitionTv.text = definitionTwo
            binding.layoutDefinitionSecond.showView()
        } else {
            binding.layoutDefinitionSecond.hideView()
        }
    }

    // Displays the second example sentence if it is not empty
    fun setSecondExample(sentence: String?) {
        if (sentence != null && sentence.isNotEmpty() && sentence != "null") {
            sentenceTwo = sentence.stripBrackets()
            binding.twExampleTv.text = sentenceTwo
            binding.layoutSentenceSecond.showView()
        } else {
            binding.layoutSentenceSecond.hideView()
        }
    }

    // Hides all result sections and the synonym texts
    fun hideResultViews() {
        // Runs before each request, so no section from the previous word stays visible while the
        // new one loads. The failure layout and the speak-text area are hidden too.
        with(binding) {
            layoutDefinitionFirst.hideView()
            layoutDefinitionSecond.hideView()
            layoutDefinitionThird.hideView()
            layoutSentenceFirst.hideView()
            layoutSentenceSecond.hideView()
            layoutSentenceThird.hideView()
            layoutSynonyms.hideView()
            synoFour.hideView()
            synoThree.hideView()
            synoTwo.hideView()
            synoOne.hideView()
            layoutWiki.hideView()
            layoutResultFailed.hideView()
            layoutSentences.hideView()
            layoutWebDefinition.hideView()
            layoutSpeakText.hideView()
            tvSynoOne.invisible()
            tvSynoTwo.invisible()
            tvSynoThree.invisible()
            tvSynoFour.invisible()
        }
    }

    // Stops and shuts down both TTS instances
    override fun onDestroy() {
        // stop ends any current utterance before shutdown releases the engine. The fields still
        // refer to the released engines afterwards.
        tts?.apply {
            stop()
            shutdown()
        }
        ttsIndian?.apply {
            stop()
            shutdown()
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Stops any ongoing TTS speech playback when the fragment is paused
    override fun onPause() {
        // Stops speech before the fragment leaves the foreground, so audio does not keep playing
        // and the icons return to the default image.
        stopSpeaking()
        super.onPause()
    }

    /**
     * Removes every [ and ] anywhere in the text, not only at the ends. For example, "[a] b[c]"
     * becomes "a bc".
     */
    fun String.stripBrackets(): String = this
        .replace("[", "")
        .replace("]", "")

    companion object {
        const val ZERO_CODE = 0

        // Shows the given message, or else the connection failed message, in the result section
        @JvmStatic
        fun showConnectionError(fragment: DictionaryAFragment, message: String? = null) {
            // Does nothing when the activity is gone. The progress dialog is dismissed first.
            // detailContainer is also shown, so the failure layout is visible even if its parent
            // was hidden.
            fragment.getSafeActivity()?.let {
                fragment.dismissProgress()
                fragment.binding.detailContainer.showView()
                fragment.binding.layoutResultFailed.showView()
                // A null message falls back to the connection_failed string resource, which is
                // also the default when the argument is omitted.
                fragment.binding.failedTitleTv.text = message ?: it.resources.getString(R.string.connection_failed)
            }
        }
    }
}
