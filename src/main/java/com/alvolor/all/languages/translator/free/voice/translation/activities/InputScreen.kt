package com.alvolor.all.languages.translator.free.voice.translation.activities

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
import com.adhelper.ads.AdController
import com.adhelper.ads.AdType
import com.alvolor.all.languages.translator.free.voice.translation.R
import com.alvolor.all.languages.translator.free.voice.translation.db.ScreenHelper
import com.alvolor.all.languages.translator.free.voice.translation.db.SearchedHistory
import com.alvolor.all.languages.translator.free.voice.translation.utilities.TinyDB
import com.alvolor.all.languages.translator.free.voice.translation.utilities.ToastUtils
import com.alvolor.all.languages.translator.free.voice.translation.utilities.TranslateTask
import kotlinx.android.synthetic.main.activity_input_screen.*
import java.util.HashMap
import java.util.Locale

/**
 * Screen where text is typed or dictated, translated and spoken. The language pair is stored in
 * TinyDB so it survives restarts.
 */
class InputScreen() : BaseActivity(), View.OnClickListener, TextToSpeech.OnInitListener {

    var primaryAd: AdController? = null
    var secondaryAd: AdController? = null
    var adShown: Boolean = false
    var adCounter = 1
    var isSwapped: Boolean = false
    var inputType: String? = null
    var openFrom: String? = null
    var srcLangName: String? = null
    var tarLangName: String? = null
    var srcLangCode: String? = null
    var tarLangCode: String? = null
    var translatedText: String? = null
    var tts: TextToSpeech? = null

    /**
     * One engine speaks both the input and the translation. This records which speaker icon the
     * shared progress callbacks should update.
     */
    enum class SpeakSource { NONE, INPUT, OUTPUT }

    var speakSource: SpeakSource = SpeakSource.NONE


    var translateTask: TranslateTask? = null
    var inputHelper: ScreenHelper? = null

    companion object {
        const val defaultIndex = 0
    }


/**
 * Hides the result box and shows the spinner until a callback answers. Callbacks go through
 * runOnUiThread so they can touch views. On failure the result box stays hidden.
 */
fun startTranslation() {
    detail_view_box.visibility = View.GONE
    progress_loading.visibility = View.VISIBLE


    val translationListener = object : TranslateTask.TranslateCallback {
        override fun onSuccess(result: String) {
            runOnUiThread {
                translatedText = result
                tv_translated_word?.text = result

                detail_view_box?.visibility = View.VISIBLE
                progress_loading?.visibility = View.GONE
            }
        }

        override fun onFailure() {
            runOnUiThread {
                // Show toast on UI thread safely
                Toast.makeText(
                    this@InputScreen,
                    getString(R.string.no_internetError),
                    Toast.LENGTH_SHORT
                ).show()

                progress_loading?.visibility = View.GONE
            }
        }
    }

    // This trim strips every char up to and including space, so control chars go too. For example
    // "\tHola \n" becomes "Hola".
    val rawText = etInput.text.toString().trim { it <= ' ' }

    translateTask = TranslateTask(
        translationListener,
        rawText,
        srcLangCode,
        tarLangCode
    )

    translateTask?.execute()
}


    fun hideKeyboard() {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Recognition only starts when the Google app package is installed. Request code 5 must match
     * the speech branch of onActivityResult.
     */
    fun startVoiceRecognition() {
        if (ToastUtils.isPackageInstalled("com.google.android.googlequicksearchbox", this)) {
            val LANG = srcLangCode
            val speechRecognizerIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, LANG)
            speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, LANG)
            speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES, LANG)
            speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_ONLY_RETURN_LANGUAGE_PREFERENCE, LANG)
            speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, LANG)
            speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_RESULTS, LANG)
            speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
            try {
                startActivityForResult(speechRecognizerIntent, 5)
            } catch (e: ActivityNotFoundException) {
                ToastUtils.showMessage(this, "Sorry your device not supported")
            }

        } else {
            ToastUtils.showMessage(this, "You need to install Google Application in order to use this feature")
        }
    }

    /**
     * Empty input starts dictation instead of translating. Otherwise translation always runs,
     * whether or not an ad shows.
     */
    fun translateInput() {
        val input = etInput.text.toString().trim { it <= ' ' }
        if (input == "") {
            startVoiceRecognition()
        } else {
            if (!adShown) {
                // adCounter starts at 1, so the first translation only raises it to 2. A false or
                // unset is_ad_showable always takes this branch.
                if (adCounter < 2 ||
                    !TinyDB.getInstance(this).prefs.getBoolean("is_ad_showable", false)
                ) {
                    adCounter += 1
                } else if (primaryAd != null && !primaryAd!!.isLoaded) {
                    if (secondaryAd != null && secondaryAd!!.interstitialAd != null && secondaryAd!!.interstitialAd!!.isLoaded) {
                        secondaryAd!!.interstitialAd!!.show()
                    }
                }
            }
            hideKeyboard()
            startTranslation()
        }
    }


    /**
     * Precondition: tts has been created in onResume. A few codes get a locale with a country. Any
     * other code is used as a bare language locale.
     */
    fun speakText(text: String, language: String) {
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
        val params = HashMap<String, String>()
        // "utteranceId" is the key the engine reads for an utterance id. The progress listener's
        // callbacks for this utterance depend on it.
        params["utteranceId"] = "UniqueID"
        // QUEUE_FLUSH cuts off whatever is still being spoken. Tapping either speaker replaces the
        // current speech.
        tts?.speak(text, TextToSpeech.QUEUE_FLUSH, params)
    }

    /**
     * Requires all four language fields to be non-null. The swapped pair is written back to TinyDB
     * so the next launch keeps it.
     */
    fun swapLanguages() {
        // The flag alternates the target rotation between 180 and -180, so each tap turns the icon
        // the other way.
        if (isSwapped) {
            isSwapped = false
            ivSwitchLang.animate().rotation(-180f).start()
        } else {
            isSwapped = true
            ivSwitchLang.animate().rotation(180f).start()
        }
        val tempLang = srcLangName!!
        val tempTarLang = tarLangName!!
        val tempLangCode = srcLangCode!!
        val tempTarLangCode = tarLangCode!!
        srcLangName = tempTarLang
        tarLangName = tempLang
        srcLangCode = tempTarLangCode
        tarLangCode = tempLangCode
        TinyDB.getInstance(this).putString("src_lang_code", srcLangCode)
        TinyDB.getInstance(this).putString("src_lang_name", srcLangName)
        TinyDB.getInstance(this).putString("tar_lang_name", tarLangName)
        TinyDB.getInstance(this).putString("tar_lang_code", tarLangCode)
        tvSrcLang.text = srcLangName
        tvTarLang.text = tarLangName

        if (ToastUtils.isSpeechSupported(srcLangCode!!)) {
            iv_speak_input.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the icon's space, so the layout does not shift between languages.
            iv_speak_input.visibility = View.INVISIBLE
        }

    }

    /**
     * Request code 3 is the language selector and 5 is dictation.
     */
    public override fun onActivityResult(requestCodea: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCodea, resultCode, data)
        if (requestCodea == 3) {
            // 0 is RESULT_CANCELED. Any other result is expected to carry data.
            if (resultCode != 0) {
               data!!.let {
                   val srcOrTar = it.getStringExtra("source")
                   val langName = it.getStringExtra("language_name")
                   val langCode = it.getStringExtra("language_code")
                   if (srcOrTar != null) {
                       // Any value other than "from_source" is treated as a target choice.
                       if (srcOrTar == "from_source") {
                           srcLangName = langName
                           srcLangCode = langCode

                           tvSrcLang.text = srcLangName
                           TinyDB.getInstance(this).putString("src_lang_name", srcLangName)
                           TinyDB.getInstance(this).putString("src_lang_code", srcLangCode)
                       } else {
                           tarLangName = langName
                           tvTarLang.text = tarLangName
                           tarLangCode = langCode
                           TinyDB.getInstance(this).putString("tar_lang_name", tarLangName)
                           TinyDB.getInstance(this).putString("tar_lang_code", tarLangCode)

                       }
                       // Existing input is translated again at once with the new pair.
                       if (etInput.text!!.toString().isNotEmpty()) {
                           try {
                               progress_loading.visibility = View.VISIBLE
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
            // -1 is RESULT_OK, so this returns unless the result is OK and data is present.
            if (resultCode == 0 || resultCode != -1 || data == null) {
                return
            }
            // This key is the recognizer's results list. Only the first entry is used.
            val result = data.getStringArrayListExtra("android.speech.extra.RESULTS")
            if (result != null) {
                etInput.setText(result[0].toString())
                btnClearEt.visibility = View.VISIBLE
                ripple_mic.stopRippleAnimation()
                layoutActionInput.setImageResource(R.drawable.ic_arrow_forward)
            }
        }
    }

    /**
     * openFrom is only set when opening from history. Any value other than "main" restarts
     * MainActivity in a cleared task instead of returning to the previous screen.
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

    override fun onClick(v: View?) {
        if (v==null) return
        if (v.id  == R.id.layoutSrcLang) {
            val intent = Intent(this, LanguageSelectorActivity::class.java)
            intent.putExtra("from","from_source")
            startActivityForResult(intent, 3)
        } else if (v.id == R.id.layoutTarLang) {
            val intent = Intent(this, LanguageSelectorActivity::class.java)
            intent.putExtra("from","from_target")
            startActivityForResult(intent, 3)
        } else if (v.id == R.id.ivSwitchLang) {
            swapLanguages()
        }
        else if (v.id == R.id.btnClearEt) {
            // Speech is stopped first so the speaker icons reset before the input is cleared.
            if (tts != null && tts!!.isSpeaking) {
                tts!!.stop()
            }
            etInput!!.setText("")
            btnClearEt!!.visibility = View.INVISIBLE
            layoutActionInput!!.setImageResource(R.drawable.ic_mic)
            detail_view_box!!.visibility = View.GONE
            // Set to empty rather than null so the copy check sees no translation.
            translatedText = ""

        } else if (v.id == R.id.iv_speak_input){
                if (ToastUtils.isSpeechSupported(srcLangCode!!)) {
                    speakSource = SpeakSource.INPUT
                    speakText(etInput.text!!.toString().trim(), srcLangCode!!)
                } else Toast.makeText(
                    this,
                    getString(R.string.speaker_not_available),
                    Toast.LENGTH_SHORT
                ).show()

        } else if (v.id == R.id.ripple_mic){
            translateInput()
        }
        else if (v.id == R.id.iv_more_output) {
            showPopupWindow(v)
        } else if (v.id == R.id.iv_copy_word) {
            // Only a non-blank translation is copied. The is_from_app flag is stored before the
            // clipboard is written.
            if (translatedText!!.trim { it <= ' ' }.isNotEmpty()) {
                TinyDB.getInstance(this).putBoolean("is_from_app", true)
                val word = translatedText
                val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("label", word)
                clip?.let { clipboard.setPrimaryClip(it) }
                Toast.makeText(this, getString(R.string.text_copied), Toast.LENGTH_SHORT).show()
            }
        } else if (v.id == R.id.iv_speak_translated_word){
                // Checks whether the target language can be spoken.
                if (ToastUtils.isSpeechSupported(tarLangCode!!)) {     //to check if speak option available or not
                    speakSource = SpeakSource.OUTPUT
                     translatedText?.let { speakText(it, tarLangCode!!) }
                } else Toast.makeText(
                    this,
                    getString(R.string.speaker_not_available),
                    Toast.LENGTH_SHORT
                ).show()

        }
        else if (v.id == R.id.ivToolbarIcon){
            onBackPressed()
        }

    }

    /**
     * A missing or empty stored language falls back to English/en and Spanish/es. The fallback is
     * saved back to TinyDB.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_input_screen)

        inputHelper = ScreenHelper(this)
        val srcLangName1 = TinyDB.getInstance(this).prefs.getString("src_lang_name", "")
        this.srcLangName = srcLangName1
        if (srcLangName1.isNullOrEmpty()) {
            this.srcLangName = "English"
            TinyDB.getInstance(this).putString("src_lang_name", this.srcLangName)
        }
        tvSrcLang.text = this.srcLangName
        val srcLangCode1 = TinyDB.getInstance(this).prefs.getString("src_lang_code", "")
        this.srcLangCode = srcLangCode1
        if (srcLangCode1.isNullOrEmpty()) {
            this.srcLangCode = "en"
            TinyDB.getInstance(this).putString("src_lang_code", this.srcLangCode)
        }
        val tarLangName1 = TinyDB.getInstance(this).prefs.getString("tar_lang_name", "")
        this.tarLangName = tarLangName1
        if (tarLangName1.isNullOrEmpty()) {
            this.tarLangName = "Spanish"
            TinyDB.getInstance(this).putString("tar_lang_name", this.tarLangName)
        }
        tvTarLang.text = this.tarLangName
        val tarLangCode1 = TinyDB.getInstance(this).prefs.getString("tar_lang_code", "")
        this.tarLangCode = tarLangCode1
        if (tarLangCode1.isNullOrEmpty()) {
            this.tarLangCode = "es"
            TinyDB.getInstance(this).putString("tar_lang_code", this.tarLangCode)
        }
        val bundle = intent.extras
        inputType = bundle?.getString("input_type")

        when (inputType) {
            "from_history" -> {
                // History entries override the loaded pair with their own languages. That pair is
                // not written to TinyDB.
                val historyScreen = intent.getSerializableExtra("history_object") as SearchedHistory
                openFrom = bundle?.getString("open_from")
                etInput.addTextChangedListener(InputTextWatcher(this))
                val input: String? = historyScreen.input
                val translated: String? = historyScreen.translated
                this.srcLangCode = historyScreen.srcCode
                this.srcLangName = historyScreen.srcName
                this.tarLangCode = historyScreen.tarCode
                this.tarLangName = historyScreen.tarName
                this.translatedText = translated
                tvSrcLang.text = this.srcLangName
                tvTarLang.text = this.tarLangName
                etInput.setText(input)
                tv_translated_word.text = translated

                detail_view_box.visibility = View.VISIBLE
            }
            "from_mic" -> startVoiceRecognition()
            else -> {
                etInput.isActivated = true
                etInput.isPressed = true
                etInput.isCursorVisible = true
                etInput.requestFocus()
                // The int overload of setFocusable exists only from API 26.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    etInput.setFocusable(View.FOCUSABLE)
                }
                // Posting delays the focus request until the view is attached and laid out.
                etInput.post(FocusRequestTask(this))
            }

        }

        layoutSrcLang.setOnClickListener(this)
        ivSwitchLang.setOnClickListener(this)
        layoutTarLang.setOnClickListener(this)
        btnClearEt.setOnClickListener(this)
        iv_speak_input.setOnClickListener(this)
        ripple_mic.setOnClickListener(this)
        iv_more_output.setOnClickListener(this)
        iv_copy_word.setOnClickListener(this)
        iv_speak_translated_word.setOnClickListener(this)
        ivToolbarIcon.setOnClickListener(this)

        // Ads are set up only for non-premium users when is_ad_showable is true. Only the primary
        // controller loads an ad here.
        if (!TinyDB.getInstance(this).prefs.getBoolean("is_premium", false) && TinyDB.getInstance(this).prefs.getBoolean("is_ad_showable", false)) {
            val ad = AdController(this)
            primaryAd = ad
            secondaryAd = AdController(this)
            ad.activity = this
            ad.adType = AdType.INTER_FB_TRANSLATE
            ad.adListener = AdListener(this)
            ad.loadedAd = ad.loadAd()
        }

        // The keyboard's search action translates, and returning true consumes the event.
        etInput.setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                translateInput()
                return@OnEditorActionListener true
            }
            false
        })
    }



    /**
     * shutdown releases the engine. It is created again on the next resume.
     */
    override fun onDestroy() {

        if (tts != null) {
            tts!!.stop()
            tts!!.shutdown()
        }
        super.onDestroy()
    }

    /**
     * 0.90 is slightly slower than the normal rate of 1.0.
     */
    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            tts!!.setSpeechRate(0.90f)
            tts!!.setPitch(1f)
            tts!!.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                    override fun onBeginSynthesis(utteranceId: String, sampleRateInHz: Int, audioFormat: Int, channelCount: Int) {
                        super.onBeginSynthesis(utteranceId, sampleRateInHz, audioFormat, channelCount)
                    }


                // Progress callbacks arrive off the main thread, so icon changes go through
                // runOnUiThread.
                override fun onStart(utteranceId: String) {
                        when (speakSource) {
                            SpeakSource.INPUT -> runOnUiThread {
                                iv_speak_input?.setImageResource(R.drawable.ic_volume_up)
                                iv_speak_input?.setColorFilter(
                                    ContextCompat.getColor(this@InputScreen, R.color.colorPrimary)
                                )
                            }

                            // The output icon stays red in every state, and only its image
                            // changes. The input icon is primary while speaking and white
                            // otherwise.
                            SpeakSource.OUTPUT -> runOnUiThread {
                                iv_speak_translated_word?.setImageResource(R.drawable.ic_volume_up)
                                iv_speak_translated_word?.setColorFilter(
                                    ContextCompat.getColor(this@InputScreen, R.color.color_red)
                                )
                            }

                            SpeakSource.NONE -> Unit
                        }
                    }

                // onDone, onStop and onError all reset the icon. Finished, interrupted and failed
                // speech look the same.
                override fun onDone(utteranceId: String) {
                        when (speakSource) {
                            SpeakSource.INPUT -> runOnUiThread {
                                iv_speak_input?.setImageResource(R.drawable.ic_speaker)
                                iv_speak_input?.setColorFilter(
                                    ContextCompat.getColor(this@InputScreen, R.color.white)
                                )
                            }

                            SpeakSource.OUTPUT -> runOnUiThread {
                                iv_speak_translated_word?.setImageResource(R.drawable.ic_speaker)
                                iv_speak_translated_word?.setColorFilter(
                                    ContextCompat.getColor(this@InputScreen, R.color.color_red)
                                )
                            }

                            SpeakSource.NONE -> Unit
                        }
                    }


                    override fun onStop(utteranceId: String, interrupted: Boolean) {
                        super.onStop(utteranceId, interrupted)
                        when (speakSource) {
                            SpeakSource.INPUT -> runOnUiThread {
                                iv_speak_input?.setImageResource(R.drawable.ic_speaker)
                                iv_speak_input?.setColorFilter(
                                    ContextCompat.getColor(this@InputScreen, R.color.white)
                                )
                            }

                            SpeakSource.OUTPUT -> runOnUiThread {
                                iv_speak_translated_word?.setImageResource(R.drawable.ic_speaker)
                                iv_speak_translated_word?.setColorFilter(
                                    ContextCompat.getColor(this@InputScreen, R.color.color_red)
                                )
                            }

                            SpeakSource.NONE -> Unit
                        }
                    }

                    override fun onError(utteranceId: String) {
                        when (speakSource) {
                            SpeakSource.INPUT -> runOnUiThread {
                                iv_speak_input?.setImageResource(R.drawable.ic_speaker)
                                iv_speak_input?.setColorFilter(
                                    ContextCompat.getColor(this@InputScreen, R.color.white)
                                )
                            }

                            SpeakSource.OUTPUT -> runOnUiThread {
                                iv_speak_translated_word?.setImageResource(R.drawable.ic_speaker)
                                iv_speak_translated_word?.setColorFilter(
                                    ContextCompat.getColor(this@InputScreen, R.color.color_red)
                                )
                            }

                            SpeakSource.NONE -> Unit
                        }
                    }

                    override fun onError(utteranceId: String, errorCode: Int) {
                        super.onError(utteranceId, errorCode)
                    }
                })

        } else Log.e("TTS", "Initilization Failed!")
    }

    /**
     * Speech is stopped when the screen leaves the foreground.
     */
    override fun onPause() {
        if (tts != null) {
            if (tts!!.isSpeaking) {
                tts!!.stop()
            }
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // A new engine is created on each resume. The third argument asks for the Google TTS
        // engine package. Speaking works once onInit reports success.
        tts = TextToSpeech(this, this, "com.google.android.tts") // Force Google engine
        etInput.addTextChangedListener(InputTextWatcher(this))
    }

    /**
     * PopupMenu has no public switch for item icons. Reflection reaches its internal helper
     * instead, and any failure just leaves the icons hidden.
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
                    val classPopupHelper = Class.forName(menuPopupHelper!!::class.java.name)
                    val setForceIcons = classPopupHelper.getMethod("setForceShowIcon", Boolean::class.javaPrimitiveType)
                    setForceIcons.invoke(menuPopupHelper, true)
                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        popup.menuInflater.inflate(R.menu.weight_report_menu, popup.menu)

        //registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener(PopupMenu.OnMenuItemClickListener { item: MenuItem ->
            when (item.itemId) {
                // Swaps the input and translation text, then the languages, so the pair follows
                // the text. Target speaker visibility is rechecked after the swap.
                R.id.action_reverse -> {
                    val word = translatedText
                    translatedText = etInput.text.toString().trim()
                    etInput.setText(word)
                    tv_translated_word.text = translatedText
                    btnClearEt.visibility = View.VISIBLE
                    ripple_mic.stopRippleAnimation()
                    layoutActionInput.setImageResource(R.drawable.ic_arrow_forward)
                    swapLanguages()
                    if (ToastUtils.isSpeechSupported(tarLangCode!!)) iv_speak_translated_word.visibility = View.VISIBLE else iv_speak_translated_word.visibility = View.GONE
                }
                R.id.action_share -> {
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.type = "text/plain"
                    shareIntent.putExtra(Intent.EXTRA_TEXT, translatedText)
                    startActivity(Intent.createChooser(shareIntent, this.resources.getString(R.string.share_using)))
                }
                R.id.action_full_screen -> {

                    val intent = Intent(this, FullScreenActivity::class.java)
                    intent.putExtra("translation", translatedText)
                    intent.putExtra("input",etInput.text.toString().trim())
                    startActivity(intent)
                }
            }
            // Every item counts as handled.
            true
        })
        popup.show()
    }
}
