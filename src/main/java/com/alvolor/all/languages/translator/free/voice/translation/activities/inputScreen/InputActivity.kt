/*
 * Runs a translation screen that loads a language pair from PrefsStore in onCreate, takes typed or
 * dictated text, and sends it to getTranslation on an IO coroutine. Answers return through the
 * translationResponse LiveData. Failures return through translationError, whose observer hides the
 * spinner and shows a toast. LanguageSelectorActivity results come back under request code 3 and
 * dictation results under code 5, both in onActivityResult. A TextToSpeech engine is rebuilt on
 * every onResume, and its onInit installs a listener that restyles whichever speak button
 * speakSource names.
 */
package com.alvolor.all.languages.translator.free.voice.translation.activities.inputScreen

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.speech.RecognizerIntent
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.database.schema.SearchedHistoryEntity
import app.databinding.ActivityInputScreenBinding
import app.util.FirstSessionEventLogger
import app.util.PrefsStore
import app.util.isPackageEnabled
import app.util.isSpeechSupported
import com.alvolor.all.languages.translator.free.voice.translation.BaseActivity
import com.alvolor.all.languages.translator.free.voice.translation.R
import com.alvolor.all.languages.translator.free.voice.translation.activities.fullscreen.FullScreenActivity
import com.alvolor.all.languages.translator.free.voice.translation.activities.languages.LanguageSelectorActivity
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.MainActivity
import com.alvolor.all.languages.translator.free.voice.translation.database.NoteDatabase
import inputscreen.listeners.InputTextWatcher
import inputscreen.listeners.TranslationResultObserver
import inputscreen.listeners.getTranslation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.sql.Date
import java.util.HashMap
import java.util.Locale

/**
 * Screen where text is typed or dictated, translated and spoken. The language pair is stored in
 * PrefsStore so it survives restarts. Each translation shown is saved to the history table.
 */
class InputActivity() : BaseActivity(), View.OnClickListener, TextToSpeech.OnInitListener {

    /**
     * Inflated in onCreate; any method that touches binding before onCreate has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityInputScreenBinding
    /**
     * Tracks only which way the swap icon is rotated; it flips on every swapLanguages call and is
     * not touched when a language is picked in the selector.
     */
    var isSwapped: Boolean = false
    /**
     * Read from the "input_type" extra in onCreate; it selects the history, dictation or typing
     * branch there.
     */
    var inputType: String? = null
    /**
     * Set only in the history branch of onCreate; onBackPressed treats null and "main" as a normal
     * back press and anything else as a restart of MainActivity.
     */
    var openFrom: String? = null
    /**
     * The four language fields are loaded with fallbacks in onCreate and replaced by history
     * entries, selector results and swaps; several methods dereference them with !!.
     */
    var srcLangName: String? = null
    var tarLangName: String? = null
    var srcLangCode: String? = null
    var tarLangCode: String? = null
    /**
     * Last result shown: set by showTranslation, the history branch, the reverse menu action, and
     * set to "" by the clear button.
     */
    var translatedText: String? = null
    /**
     * Null until the first onResume, which replaces it on every resume; onDestroy shuts it down.
     */
    var tts: TextToSpeech? = null
    /**
     * Kept so addInputTextWatcherOnce can tell whether the field already has this watcher.
     */
    private var inputTextWatcher: InputTextWatcher? = null

    /**
     * Called from the history branch of onCreate and from every onResume; the null check stops a
     * second InputTextWatcher from being stacked on the field on each resume, which would run its
     * callbacks several times per edit.
     */
    private fun addInputTextWatcherOnce() {
        if (inputTextWatcher == null) {
            val watcher = InputTextWatcher(this)
            inputTextWatcher = watcher
            binding.inputLayout.inputEditText.addTextChangedListener(watcher)
        }
    }

    /**
     * Records which button started the current utterance, so the shared utterance listener knows
     * which icon to restyle.
     */
    enum class SpeakSource { NONE, INPUT, OUTPUT }

    /**
     * Set to INPUT or OUTPUT by the click handlers just before speakText; the listener reads it
     * when each callback arrives.
     */
    var speakSource: SpeakSource = SpeakSource.NONE


    /** The raw translation response (body[0][i][0] holds the segments), read by TranslationResultObserver. */
    val translationResponse = MutableLiveData<Any?>()
    /** An error key ("exceed", "network_error") or the HTTP status message. */
    val translationError = MutableLiveData<String>()
    /**
     * isTranslating goes true in startTranslation and false when translationError delivers;
     * isTranslated is reset by onInputCleared.
     */
    var isTranslating = false
    var isTranslated = false
    /**
     * Computed on each read, so it follows swaps and selector changes to srcLangCode.
     */
    val inputLanguageCode: String?
        get() = srcLangCode
    /**
     * Set in onCreate; while it is null, showTranslation shows the result but skips the history
     * insert.
     */
    var noteDatabase: NoteDatabase? = null

    companion object {
        const val defaultIndex = 0
    }


/**
 * Hides the result box and shows the spinner until an answer comes. The answer arrives through
 * translationResponse (TranslationResultObserver, then showTranslation) or translationError. On
 * failure the result box stays hidden.
 */
fun startTranslation() {
    // The old result box is hidden first so a stale translation never sits next to the spinner.
    binding.detailViewBox.visibility = View.GONE
    binding.progressBar.visibility = View.VISIBLE

    // The lambda trim removes every leading and trailing char with a code at or below space,
    // control chars included: "\t hi\n" becomes "hi".
    val rawText = binding.inputLayout.inputEditText.text.toString().trim { it <= ' ' }

    isTranslating = true
    // The codes are copied on the main thread before launch, so a swap during the request does not
    // change the pair it was sent with; !! throws here, before any coroutine starts, if either
    // code is null.
    val source = srcLangCode!!
    val target = tarLangCode!!
    // The IO dispatcher keeps the network call off the main thread, and lifecycleScope cancels it
    // when the activity is destroyed.
    lifecycleScope.launch(Dispatchers.IO) {
        try {
            getTranslation(rawText, source, target, this@InputActivity)
        } catch (e: Exception) {
            // postValue is used because this runs on an IO thread; a null message becomes
            // "network_error", and the observer in onCreate shows the same toast for any value.
            translationError.postValue(e.message ?: "network_error")
        }
    }
}

/**
 * Called by getTranslation when a response arrived; the result box itself is shown by
 * showTranslation once the response is joined.
 */
fun showResult(show: Boolean) {
    // getTranslation runs inside the IO coroutine, so view changes are marshalled to the main
    // thread; a true argument changes nothing here.
    runOnUiThread {
        if (!show) binding.progressBar.visibility = View.GONE
    }
}

/**
 * Shows a joined translation and saves the pair to the history table.
 */
fun showTranslation(result: String) {
    // Touches views directly, so it must run on the main thread.
    translatedText = result
    binding.tvTranslatedWord.text = result
    binding.detailViewBox.visibility = View.VISIBLE
    binding.progressBar.visibility = View.GONE
    // The history row is built before the database check; inputWord is read from the field now, so
    // an edit made while the request was running is what gets stored.
    val history = SearchedHistoryEntity()
    // java.sql.Date built from the current epoch milliseconds.
    history.createdAt = Date(System.currentTimeMillis())
    history.srcLang = srcLangName
    history.tarLang = tarLangName
    history.srcCode = srcLangCode
    history.tarCode = tarLangCode
    history.inputWord = binding.inputLayout.inputEditText.text.toString().trim { it <= ' ' }
    history.translatedWord = result
    // Returning here skips only the save; the result is already on screen.
    val database = noteDatabase ?: return
    // The Room insert runs on an IO thread and is tied to this activity's lifecycle.
    lifecycleScope.launch(Dispatchers.IO) {
        database.searchedHistoryDao().insert(history)
    }
}

/**
 * Empties the result state when the input field is cleared.
 */
fun onInputCleared() {
    isTranslated = false
}

/**
 * True the first time a key is asked for, false afterwards: first-time events are logged once.
 */
fun isEventEnabled(key: String): Boolean {
    // Reads the flag with a true default and clears it before returning true, so a second call
    // with the same key takes the false branch.
    val prefs = PrefsStore.getInstance(this)
    return if (prefs.getBooleanDefaultTrue(key)) {
        prefs.putBoolean2(key, false)
        true
    } else {
        false
    }
}

/**
 * Passes this activity as context to FirstSessionEventLogger along with the event name.
 */
fun logEvent(eventName: String) {
    FirstSessionEventLogger.logFirstSessionEvent(this, eventName)
}


    fun hideKeyboard() {
        // Uses the root view's window token; flag 0 hides the keyboard however it was opened.
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(binding.root.windowToken, 0)
    }

    fun startVoiceRecognition() {
        // Dictation starts only if isPackageEnabled reports this speech package as enabled;
        // otherwise the user gets a toast and nothing is launched.
        if (isPackageEnabled("com.google.android.googlequicksearchbox", this)) {
            // The source code may be null here; putExtra accepts a null string.
            val LANG = srcLangCode
            val speechRecognizerIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, LANG)
            speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, LANG)
            speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES, LANG)
            speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_ONLY_RETURN_LANGUAGE_PREFERENCE, LANG)
            speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, LANG)
            speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_RESULTS, LANG)
            // Partial results are asked for, but only the final results list is read in
            // onActivityResult.
            speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
            try {
                // Request code 5 is matched in onActivityResult; ActivityNotFoundException means
                // no installed activity handles the recognize intent.
                startActivityForResult(speechRecognizerIntent, 5)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(this, "Sorry your device not supported", Toast.LENGTH_SHORT).show()
            }

        } else {
            Toast.makeText(this, "You need to install Google Application in order to use this feature", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Empty input starts dictation instead of translating.
     */
    fun translateInput() {
        // Whitespace-only input trims to "" and so starts dictation: "   " leads to
        // startVoiceRecognition.
        val input = binding.inputLayout.inputEditText.text.toString().trim { it <= ' ' }
        if (input == "") {
            startVoiceRecognition()
        } else {
            // The keyboard is hidden first so it does not cover the result box that
            // startTranslation will reveal.
            hideKeyboard()
            startTranslation()
        }
    }


    fun speakText(text: String, language: String) {
        // tts!! requires onResume to have created the engine. A few codes get an explicit region,
        // and "tl" maps to the "fil" locale. Any other code becomes a language-only Locale, for
        // example "de" becomes Locale("de"). The return code of the language assignment is not
        // checked.
        tts!!.language = when (language) {
            "en" -> Locale("en", "US")
            "fr" -> Locale.FRANCE
            "ur" -> Locale("ur", "PK")
            "tl" -> Locale("fil", "PH")
            "sq" -> Locale("sq", "AL")
            "id" -> Locale("id", "ID")
            "zh" -> Locale.CHINA
            else -> Locale(language)
        }
        // The map-based speak overload takes the utterance id through this key; the listener
        // callbacks receive it.
        val params = HashMap<String, String>()
        params["utteranceId"] = "UniqueID"
        // QUEUE_FLUSH drops anything playing or queued, so pressing the other speak button cuts
        // off the current utterance.
        tts?.speak(text, TextToSpeech.QUEUE_FLUSH, params)
    }

    /**
     * Requires all four language fields to be non-null. The swapped pair is written back to PrefsStore
     * so the next launch keeps it.
     */
    fun swapLanguages() {
        // Rotations are absolute, so the icon alternates between 180 and -180 degrees on
        // successive swaps.
        if (isSwapped) {
            isSwapped = false
            binding.ivSwitchLang.animate().rotation(-180f).start()
        } else {
            isSwapped = true
            binding.ivSwitchLang.animate().rotation(180f).start()
        }
        // The icon has already rotated by this point; any null among the four fields throws here,
        // before the values are exchanged.
        val tempLang = srcLangName!!
        val tempTarLang = tarLangName!!
        val tempLangCode = srcLangCode!!
        val tempTarLangCode = tarLangCode!!
        srcLangName = tempTarLang
        tarLangName = tempLang
        srcLangCode = tempTarLangCode
        tarLangCode = tempLangCode
        // All four keys are rewritten so the stored pair always matches the fields.
        PrefsStore.getInstance(this).putString("src_lang_code", srcLangCode)
        PrefsStore.getInstance(this).putString("src_lang_name", srcLangName)
        PrefsStore.getInstance(this).putString("tar_lang_name", tarLangName)
        PrefsStore.getInstance(this).putString("tar_lang_code", tarLangCode)
        binding.tvSrcLang.text = srcLangName
        binding.tvTarLang.text = tarLangName

        // INVISIBLE rather than GONE keeps the input row's layout from shifting when the button
        // hides.
        if (isSpeechSupported(srcLangCode!!)) {
            binding.inputLayout.speakButton.visibility = View.VISIBLE
        } else {
            binding.inputLayout.speakButton.visibility = View.INVISIBLE
        }

    }

    /**
     * Handles request code 3 from the selector launched in onClick and request code 5 from
     * startVoiceRecognition; other codes are ignored.
     */
    public override fun onActivityResult(requestCodea: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCodea, resultCode, data)
        if (requestCodea == 3) {
            // 0 is RESULT_CANCELED, so any other code counts as a pick; data!! then requires an
            // intent.
            if (resultCode != 0) {
               data!!.let {
                   // A "source" value of "from_source" updates the source side, any other non-null
                   // value updates the target side, and a null value changes nothing.
                   val srcOrTar = it.getStringExtra("source")
                   val langName = it.getStringExtra("language_name")
                   val langCode = it.getStringExtra("language_code")
                   if (srcOrTar != null) {
                       if (srcOrTar == "from_source") {
                           srcLangName = langName
                           srcLangCode = langCode

                           binding.tvSrcLang.text = srcLangName
                           PrefsStore.getInstance(this).putString("src_lang_name", srcLangName)
                           PrefsStore.getInstance(this).putString("src_lang_code", srcLangCode)
                       } else {
                           tarLangName = langName
                           binding.tvTarLang.text = tarLangName
                           tarLangCode = langCode
                           PrefsStore.getInstance(this).putString("tar_lang_name", tarLangName)
                           PrefsStore.getInstance(this).putString("tar_lang_code", tarLangCode)

                       }
                       // Retranslates with the new pair only when the field has text; the check
                       // uses the untrimmed text, and startTranslation trims it afterwards.
                       if (binding.inputLayout.inputEditText.text!!.toString().isNotEmpty()) {
                           try {
                               // The try catches only synchronous throws, such as a null code in
                               // startTranslation; failures inside the coroutine arrive through
                               // translationError.
                               binding.progressBar.visibility = View.VISIBLE
                               startTranslation()
                               hideKeyboard()
                           } catch (e: Exception) {
                               e.printStackTrace()
                           }
                       }
                   }
               }
            }
        } else if (requestCodea == 5) {
            // -1 is RESULT_OK, so this returns for every other result code and for a missing
            // intent.
            if (resultCode == 0 || resultCode != -1 || data == null) {
                return
            }
            // This key is the value of RecognizerIntent.EXTRA_RESULTS; the first entry is the
            // top-ranked hypothesis.
            val result = data.getStringArrayListExtra("android.speech.extra.RESULTS")
            if (result != null) {
                // setText fires the attached InputTextWatcher; the arrow icon signals that a tap
                // will now translate rather than dictate.
                binding.inputLayout.inputEditText.setText(result[0].toString())
                binding.inputLayout.clearButton.visibility = View.VISIBLE
                binding.inputLayout.actionIcon.setImageResource(R.drawable.ic_arrow_forward)
            }
        }
    }

    /**
     * When openFrom is neither null nor "main", MainActivity starts with NEW_TASK|CLEAR_TASK.
     * Those flags wipe the current task, so this screen is dropped and MainActivity becomes the
     * root, with "from" set to "clip_input".
     */
    override fun onBackPressed() {
        if (openFrom != null) {
            if (openFrom == "main") {
                super.onBackPressed()
            } else {
                val intent = Intent(this, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                intent.putExtra("from","clip_input")
                startActivity(intent)
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Single dispatcher for the listeners registered in onCreate, chosen by view id.
     */
    override fun onClick(v: View?) {
        if (v==null) return
        if (v.id  == R.id.layoutSrcLang) {
            val intent = Intent(this, LanguageSelectorActivity::class.java)
            // onActivityResult compares the returned "source" extra against "from_source" to pick
            // the side to update.
            intent.putExtra("from","from_source")
            startActivityForResult(intent, 3)
        } else if (v.id == R.id.layoutTarLang) {
            val intent = Intent(this, LanguageSelectorActivity::class.java)
            intent.putExtra("from","from_target")
            startActivityForResult(intent, 3)
        } else if (v.id == R.id.ivSwitchLang) {
            swapLanguages()
        }
        else if (v.id == R.id.clearButton) {
            // Speech is stopped first so the engine does not keep reading text that is about to
            // disappear.
            if (tts != null && tts!!.isSpeaking) {
                tts!!.stop()
            }
            // The mic icon matches translateInput, where empty input starts dictation.
            binding.inputLayout.inputEditText.setText("")
            binding.inputLayout.clearButton.visibility = View.INVISIBLE
            binding.inputLayout.actionIcon.setImageResource(R.drawable.ic_mic)
            binding.detailViewBox.visibility = View.GONE
            // Resetting to "" makes the copy guard see empty text and do nothing.
            translatedText = ""

        } else if (v.id == R.id.speakButton){
                if (isSpeechSupported(srcLangCode!!)) {
                    speakSource = SpeakSource.INPUT
                    // Speaks the trimmed input in the source language; the utterance listener
                    // restyles speakButton.
                    speakText(binding.inputLayout.inputEditText.text!!.toString().trim(), srcLangCode!!)
                } else Toast.makeText(
                    this,
                    getString(R.string.speaker_not_available),
                    Toast.LENGTH_SHORT
                ).show()

        } else if (v.id == R.id.translateButton){
            translateInput()
        }
        else if (v.id == R.id.iv_more_output) {
            showPopupWindow(v)
        } else if (v.id == R.id.iv_copy_word) {
            // Copies only a result that is non-empty after trimming, and records "is_from_app" in
            // PrefsStore first.
            if (translatedText!!.trim { it <= ' ' }.isNotEmpty()) {
                PrefsStore.getInstance(this).putBoolean("is_from_app", true)
                val word = translatedText
                val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("label", word)
                clip?.let { clipboard.setPrimaryClip(it) }
                Toast.makeText(this, getString(R.string.text_copied), Toast.LENGTH_SHORT).show()
            }
        } else if (v.id == R.id.iv_speak_translated_word){
                if (isSpeechSupported(tarLangCode!!)) {     //to check if speak option available or not
                    speakSource = SpeakSource.OUTPUT
                     // Nothing is spoken while translatedText is null.
                     translatedText?.let { speakText(it, tarLangCode!!) }
                } else Toast.makeText(
                    this,
                    getString(R.string.speaker_not_available),
                    Toast.LENGTH_SHORT
                ).show()

        }
        else if (v.id == R.id.ivToolbarIcon){
            // The toolbar icon reuses the same back logic, including the MainActivity restart.
            onBackPressed()
        }

    }

    /**
     * A missing or empty stored language falls back to English/en and Spanish/es. The fallback is
     * saved back to PrefsStore.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Binding must exist before the observers below, since both touch views; LiveData delivers
        // to them only while this activity is started.
        super.onCreate(savedInstanceState)
        binding = ActivityInputScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        noteDatabase = NoteDatabase.getInstance(this)
        translationResponse.observe(this, TranslationResultObserver(this))
        // The error string is ignored: every failure shows the same no-internet toast and hides
        // the spinner.
        translationError.observe(this) { error ->
            isTranslating = false
            binding.progressBar.visibility = View.GONE
            Toast.makeText(this, getString(R.string.no_internetError), Toast.LENGTH_SHORT).show()
        }
        // Each of the four values is read with a "" default; null or empty is replaced by a
        // fallback and written back, so a fresh install ends up with English/en to Spanish/es.
        val srcLangName1 = PrefsStore.getInstance(this).prefs.getString("src_lang_name", "")
        this.srcLangName = srcLangName1
        if (srcLangName1.isNullOrEmpty()) {
            this.srcLangName = "English"
            PrefsStore.getInstance(this).putString("src_lang_name", this.srcLangName)
        }
        binding.tvSrcLang.text = this.srcLangName
        val srcLangCode1 = PrefsStore.getInstance(this).prefs.getString("src_lang_code", "")
        this.srcLangCode = srcLangCode1
        if (srcLangCode1.isNullOrEmpty()) {
            this.srcLangCode = "en"
            PrefsStore.getInstance(this).putString("src_lang_code", this.srcLangCode)
        }
        val tarLangName1 = PrefsStore.getInstance(this).prefs.getString("tar_lang_name", "")
        this.tarLangName = tarLangName1
        if (tarLangName1.isNullOrEmpty()) {
            this.tarLangName = "Spanish"
            PrefsStore.getInstance(this).putString("tar_lang_name", this.tarLangName)
        }
        binding.tvTarLang.text = this.tarLangName
        val tarLangCode1 = PrefsStore.getInstance(this).prefs.getString("tar_lang_code", "")
        this.tarLangCode = tarLangCode1
        if (tarLangCode1.isNullOrEmpty()) {
            this.tarLangCode = "es"
            PrefsStore.getInstance(this).putString("tar_lang_code", this.tarLangCode)
        }
        val bundle = intent.extras
        // With no extras, inputType is null and the typing branch runs.
        inputType = bundle?.getString("input_type")

        when (inputType) {
            "from_history" -> {
                // History entries override the loaded pair with their own languages. That pair is
                // not written to PrefsStore.
                val historyScreen = intent.getSerializableExtra("history_object") as SearchedHistoryEntity
                openFrom = bundle?.getString("open_from")
                // The watcher is attached before setText below, so it sees the restored input.
                addInputTextWatcherOnce()
                val input: String? = historyScreen.inputWord
                val translated: String? = historyScreen.translatedWord
                this.srcLangCode = historyScreen.srcCode
                this.srcLangName = historyScreen.srcLang
                this.tarLangCode = historyScreen.tarCode
                this.tarLangName = historyScreen.tarLang
                this.translatedText = translated
                binding.tvSrcLang.text = this.srcLangName
                binding.tvTarLang.text = this.tarLangName
                binding.inputLayout.inputEditText.setText(input)
                binding.tvTranslatedWord.text = translated

                // The stored translation is shown directly, with no network call and no new
                // history row.
                binding.detailViewBox.visibility = View.VISIBLE
            }
            "from_mic" -> startVoiceRecognition()
            else -> {
                // Puts the field in a focused, cursor-visible state so the user can type at once.
                binding.inputLayout.inputEditText.isActivated = true
                binding.inputLayout.inputEditText.isPressed = true
                binding.inputLayout.inputEditText.isCursorVisible = true
                binding.inputLayout.inputEditText.requestFocus()
                // The int overload of setFocusable exists only from API 26.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    binding.inputLayout.inputEditText.setFocusable(View.FOCUSABLE)
                }
                // post queues FocusRequestTask on the field's message queue, so it runs after the
                // view is attached and laid out.
                binding.inputLayout.inputEditText.post(FocusRequestTask(this))
            }

        }

        binding.layoutSrcLang.setOnClickListener(this)
        binding.ivSwitchLang.setOnClickListener(this)
        binding.layoutTarLang.setOnClickListener(this)
        binding.inputLayout.clearButton.setOnClickListener(this)
        binding.inputLayout.speakButton.setOnClickListener(this)
        binding.inputLayout.translateButton.setOnClickListener(this)
        binding.ivMoreOutput.setOnClickListener(this)
        binding.ivCopyWord.setOnClickListener(this)
        binding.ivSpeakTranslatedWord.setOnClickListener(this)
        binding.ivToolbarIcon.setOnClickListener(this)

        // The keyboard's search key takes the same path as the translate button; returning true
        // consumes that action, and other actions fall through.
        binding.inputLayout.inputEditText.setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                translateInput()
                return@OnEditorActionListener true
            }
            false
        })
    }



    /**
     * stop then shutdown releases the engine built in the most recent onResume.
     */
    override fun onDestroy() {

        if (tts != null) {
            tts!!.stop()
            tts!!.shutdown()
        }
        super.onDestroy()
    }

    /**
     * Runs asynchronously after the engine from onResume binds, so tts is not usable until this
     * succeeds; rate 0.90 is slightly slower than the default of 1.
     */
    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            tts!!.setSpeechRate(0.90f)
            tts!!.setPitch(1f)
            tts!!.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                    override fun onBeginSynthesis(utteranceId: String, sampleRateInHz: Int, audioFormat: Int, channelCount: Int) {
                        super.onBeginSynthesis(utteranceId, sampleRateInHz, audioFormat, channelCount)
                    }


                // Utterance callbacks may arrive off the main thread, so every view change is
                // wrapped in runOnUiThread. While speaking, the input button turns colorPrimary
                // and the output button stays red with only its icon swapped.
                override fun onStart(utteranceId: String) {
                        when (speakSource) {
                            SpeakSource.INPUT -> runOnUiThread {
                                binding.inputLayout.speakButton.setImageResource(R.drawable.ic_volume_up)
                                binding.inputLayout.speakButton.setColorFilter(
                                    ContextCompat.getColor(this@InputActivity, R.color.colorPrimary)
                                )
                            }

                            SpeakSource.OUTPUT -> runOnUiThread {
                                binding.ivSpeakTranslatedWord.setImageResource(R.drawable.ic_volume_up)
                                binding.ivSpeakTranslatedWord.setColorFilter(
                                    ContextCompat.getColor(this@InputActivity, R.color.color_red)
                                )
                            }

                            SpeakSource.NONE -> Unit
                        }
                    }

                // On completion each button gets its idle speaker icon back: white for input, red
                // for output.
                override fun onDone(utteranceId: String) {
                        when (speakSource) {
                            SpeakSource.INPUT -> runOnUiThread {
                                binding.inputLayout.speakButton.setImageResource(R.drawable.ic_speaker)
                                binding.inputLayout.speakButton.setColorFilter(
                                    ContextCompat.getColor(this@InputActivity, R.color.white)
                                )
                            }

                            SpeakSource.OUTPUT -> runOnUiThread {
                                binding.ivSpeakTranslatedWord.setImageResource(R.drawable.ic_speaker)
                                binding.ivSpeakTranslatedWord.setColorFilter(
                                    ContextCompat.getColor(this@InputActivity, R.color.color_red)
                                )
                            }

                            SpeakSource.NONE -> Unit
                        }
                    }


                    // Fires when stop() interrupts speech, for example from the clear button or
                    // onPause, and restores the same idle styles as onDone.
                    override fun onStop(utteranceId: String, interrupted: Boolean) {
                        super.onStop(utteranceId, interrupted)
                        when (speakSource) {
                            SpeakSource.INPUT -> runOnUiThread {
                                binding.inputLayout.speakButton.setImageResource(R.drawable.ic_speaker)
                                binding.inputLayout.speakButton.setColorFilter(
                                    ContextCompat.getColor(this@InputActivity, R.color.white)
                                )
                            }

                            SpeakSource.OUTPUT -> runOnUiThread {
                                binding.ivSpeakTranslatedWord.setImageResource(R.drawable.ic_speaker)
                                binding.ivSpeakTranslatedWord.setColorFilter(
                                    ContextCompat.getColor(this@InputActivity, R.color.color_red)
                                )
                            }

                            SpeakSource.NONE -> Unit
                        }
                    }

                    // The one-argument error callback restores the idle styles as well.
                    override fun onError(utteranceId: String) {
                        when (speakSource) {
                            SpeakSource.INPUT -> runOnUiThread {
                                binding.inputLayout.speakButton.setImageResource(R.drawable.ic_speaker)
                                binding.inputLayout.speakButton.setColorFilter(
                                    ContextCompat.getColor(this@InputActivity, R.color.white)
                                )
                            }

                            SpeakSource.OUTPUT -> runOnUiThread {
                                binding.ivSpeakTranslatedWord.setImageResource(R.drawable.ic_speaker)
                                binding.ivSpeakTranslatedWord.setColorFilter(
                                    ContextCompat.getColor(this@InputActivity, R.color.color_red)
                                )
                            }

                            SpeakSource.NONE -> Unit
                        }
                    }

                    // The default implementation of this overload forwards to onError(String), so
                    // errors with a code reset the icons too.
                    override fun onError(utteranceId: String, errorCode: Int) {
                        super.onError(utteranceId, errorCode)
                    }
                })

        } else Log.e("TTS", "Initilization Failed!")
    }

    /**
     * Stopping here keeps speech from continuing after the screen leaves the foreground; the
     * onStop callback then resets the icon.
     */
    override fun onPause() {
        if (tts != null) {
            if (tts!!.isSpeaking) {
                tts!!.stop()
            }
        }
        super.onPause()
    }

    /**
     * Any earlier engine is shut down before a new one is made, so only one engine is held at a
     * time. The engine package is fixed in the constructor, and the watcher is attached here for
     * sessions that skipped the history branch.
     */
    override fun onResume() {
        super.onResume()
        tts?.shutdown()
        tts = TextToSpeech(this, this, "com.google.android.tts") // Force Google engine
        addInputTextWatcherOnce()
    }

    /**
     * Reflection looks for PopupMenu's "mPopup" field and calls setForceShowIcon(true) on its
     * value; if any step throws, the stack trace is printed and the menu opens without icons.
     */
    fun showPopupWindow(view: View) {
        val popup = PopupMenu(view.context, view)
        // Force the popup menu to show item icons
        try {
            val fields = popup.javaClass.declaredFields
            for (field in fields) {
                if ("mPopup" == field.name) {
                    field.isAccessible = true
                    val menuPopupHelper = field[popup]
                    // Class.forName on the runtime class name yields that object's own class,
                    // where the method is then looked up.
                    val classPopupHelper = Class.forName(menuPopupHelper!!::class.java.name)
                    val setForceIcons = classPopupHelper.getMethod("setForceShowIcon", Boolean::class.javaPrimitiveType)
                    setForceIcons.invoke(menuPopupHelper, true)
                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Menu items are inflated into the popup; their ids are matched in the listener below.
        popup.menuInflater.inflate(R.menu.weight_report_menu, popup.menu)

        //registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener(PopupMenu.OnMenuItemClickListener { item: MenuItem ->
            when (item.itemId) {
                // Exchanges input and result text, then swaps the languages so the pair matches,
                // without a new request. Input "hello" en to es with result "hola" becomes input
                // "hola" es to en with result "hello".
                R.id.action_reverse -> {
                    val word = translatedText
                    translatedText = binding.inputLayout.inputEditText.text.toString().trim()
                    binding.inputLayout.inputEditText.setText(word)
                    binding.tvTranslatedWord.text = translatedText
                    binding.inputLayout.clearButton.visibility = View.VISIBLE
                    binding.inputLayout.actionIcon.setImageResource(R.drawable.ic_arrow_forward)
                    swapLanguages()
                    // The output speak button is shown only if the new target code is supported
                    // for speech.
                    if (isSpeechSupported(tarLangCode!!)) binding.ivSpeakTranslatedWord.visibility = View.VISIBLE else binding.ivSpeakTranslatedWord.visibility = View.GONE
                }
                R.id.action_share -> {
                    // Shares the current result as plain text through a system chooser titled with
                    // share_using.
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.type = "text/plain"
                    shareIntent.putExtra(Intent.EXTRA_TEXT, translatedText)
                    startActivity(Intent.createChooser(shareIntent, this.resources.getString(R.string.share_using)))
                }
                R.id.action_full_screen -> {

                    // FullScreenActivity receives the result under "translation" and the trimmed
                    // input under "input".
                    val intent = Intent(this, FullScreenActivity::class.java)
                    intent.putExtra("translation", translatedText)
                    intent.putExtra("input",binding.inputLayout.inputEditText.text.toString().trim())
                    startActivity(intent)
                }
            }
            // Every item, including unmatched ids, is reported as handled.
            true
        })
        popup.show()
    }
}
