/*
 * Shows a floating, semi-transparent translation panel for text that arrives either from the
 * clipboard service or from the system text-selection action, and translates it from English into
 * a target language the user picks. onCreate binds the views by hand, reads the incoming text and
 * the stored target language, then starts a background translation. The outcome comes back through
 * two LiveData fields that are observed on the main thread. Two TextToSpeech engines are created
 * in onResume, one for the English source and one for the target, and each tints its speak button
 * red while talking and white when done. Changing the spinner saves the new language, stops any
 * speech and translates again, while onPause shuts the engines down and finishes the activity.
 */
package com.alvolor.all.languages.translator.free.voice.translation.activities.clipboard

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.view.View
import android.view.Window
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListPopupWindow
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings

import app.databinding.QuickTranslationBinding
import app.session.SharedSessionRepository
import app.tts.CloseClickListener
import app.tts.fetchTranslation
import app.tts.MenuClickListener
import app.tts.ShareClickListener
import app.tts.SpeakToggleClickListener
import app.tts.StopClickListener
import app.tts.TranslationObserver
import app.util.getLanguages
import app.util.getPrefs
import app.util.showView

import com.alvolor.all.languages.translator.free.voice.translation.R
import com.alvolor.all.languages.translator.free.voice.translation.network.NetworkController
import com.alvolor.all.languages.translator.free.voice.translation.services.ClipboardService

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import languagepicker.LanguageSpinnerAdapter

import java.util.HashMap
import java.util.Locale

/**
 * The activity is its own spinner listener and the init listener of the source engine, while the
 * target engine reports to ttsListener, so the two engines are set up independently.
 */
class QuickTranslationActivity : AppCompatActivity(), AdapterView.OnItemSelectedListener, TextToSpeech.OnInitListener {
    /**
     * Both engines stay null until onResume creates them, and every call that uses them with !!
     * assumes onResume has already run.
     */
    var sourceTts: TextToSpeech? = null
    var targetTts: TextToSpeech? = null
    var queryText: String? = null
    var fromService: Boolean = false
    /**
     * Only a successful init of the target engine sets this; the source engine's init leaves it
     * unchanged.
     */
    var isReady: Boolean = false
    /**
     * The source side is fixed to English, and onInit sets the source engine to Locale.US to
     * match.
     */
    val sourceLanguage: String = "en"
    val sourceLanguageName: String = "English"
    /**
     * speakText reads the text it speaks from this field rather than taking an argument, so the
     * field must be filled before speakText is called.
     */
    var textToSpeak: String = ""
    var targetLanguageName: String = ""
    var targetLanguageCode: String = ""
    /**
     * These flags follow the utterance callbacks, so the language-change path stops only an engine
     * that is actually talking.
     */
    var isTargetSpeaking: Boolean = false
    var isSourceSpeaking: Boolean = false
    var isSpeakingPending: Boolean = false
    lateinit var binding: QuickTranslationBinding

    /**
     * Kept so that onDestroy can cancel a translation that is still running; each call to
     * translate replaces it.
     */
    var translationJob: Job? = null

    /**
     * On SUCCESS the target engine is marked ready, slowed to rate 0.7 (1.0 is normal) and given a
     * progress listener; on any other status nothing is configured and isReady stays false.
     */
    val ttsListener = object : TextToSpeech.OnInitListener {
        override fun onInit(status: Int) {
            if (status == TextToSpeech.SUCCESS) {
                isReady = true

                targetTts?.setSpeechRate(0.7f)
                targetTts?.setPitch(1.0f)
                targetTts?.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                    override fun onStart(utteranceId: String?) {
                        // Progress callbacks arrive on the engine's own thread, so the flag and
                        // the tint change are posted to the UI thread.
                        runOnUiThread {
                            isTargetSpeaking = true
                            binding.speakTargetButton.setColorFilter(
                                ContextCompat.getColor(
                                    this@QuickTranslationActivity,
                                    R.color.red_error
                                ), PorterDuff.Mode.SRC_IN
                            )
                        }
                    }

                    override fun onDone(utteranceId: String?) {
                        runOnUiThread {
                            isTargetSpeaking = false
                            binding.speakTargetButton.setColorFilter(
                                ContextCompat.getColor(
                                    this@QuickTranslationActivity,
                                    R.color.white
                                ), PorterDuff.Mode.SRC_IN
                            )
                        }
                    }

                    // An error resets the flag and tint the same way as onDone, so the button is
                    // not left red after a failed utterance.
                    override fun onError(utteranceId: String?) {
                        runOnUiThread {
                            isTargetSpeaking = false
                            binding.speakTargetButton.setColorFilter(
                                ContextCompat.getColor(
                                    this@QuickTranslationActivity,
                                    R.color.white
                                ), PorterDuff.Mode.SRC_IN
                            )
                        }
                    }
                })
            }
        }
    }

    // LiveData
    val _resultLiveData = MutableLiveData<Any>()
    /**
     * The value is nullable because exception messages can be null, and the error observer then
     * falls back to a generic failure string.
     */
    val _errorLiveData = MutableLiveData<String?>()


    // CoroutineExceptionHandler for error handling
    val exceptionHandler: CoroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
            _errorLiveData.postValue(exception.message)
        }
    }

    /**
     * When queryText is null, the method returns before launching anything.
     */
    fun translate() {
        val textToTranslate = queryText ?: return
        // The code is read once at launch, so a later spinner change does not alter the target of
        // a job that is already running.
        val targetLanguage = targetLanguageCode


        // Launch the coroutine with the exception handler, replacing any job still running
        translationJob?.cancel()
        translationJob = lifecycleScope.launch(
            Dispatchers.IO + exceptionHandler,
            block = { fetchTranslation(textToTranslate, targetLanguage, this@QuickTranslationActivity) }
        )
    }

    /**
     * Scans the running services for one whose class name equals ClipboardService and returns at
     * the first match. On recent Android versions getRunningServices lists only the caller's own
     * services, which still covers a service from this app's package.
     */
    fun isClipboardServiceRunning(): Boolean {
        val manager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
            if (ClipboardService::class.java.name == service.service.className) {
                return true
            }
        }
        return false
    }


    /**
     * Drives the source speak button's tint from the source engine: red from onStart until onDone,
     * and white afterwards.
     */
    inner class UtteranceListener : UtteranceProgressListener() {
        override fun onDone(utteranceId: String) {
            runOnUiThread {
                isSourceSpeaking = false
                binding.speakSourceButton.setColorFilter(
                    ContextCompat.getColor(
                        this@QuickTranslationActivity,
                        R.color.white
                    ),
                    PorterDuff.Mode.SRC_IN
                )

            }
        }

        override fun onStart(utteranceId: String) {
            runOnUiThread {
                isSourceSpeaking = true
                binding.speakSourceButton.setColorFilter(
                    ContextCompat.getColor(
                        this@QuickTranslationActivity,
                        R.color.red_error
                    ),
                    PorterDuff.Mode.SRC_IN
                )
            }
        }

        /**
         * Errors on the source engine change neither the flag nor the tint.
         */
        override fun onError(utteranceId: String) {}
    }


    /**
     * Maps the target code to a Locale and speaks textToSpeak on the target engine. Some codes get
     * an explicit country or engine code, for example "tl" becomes Locale("fil", "PH"), while
     * unlisted codes fall through to a language-only Locale, so "de" becomes Locale("de").
     */
    fun speakText() {
        val selectedLLanguage = when (targetLanguageCode) {
            "zh" -> Locale.CHINESE
            "fr" -> Locale.FRANCE
            "en" -> Locale("en", "US")
            "ar" -> Locale("ar", "SA")
            "sq" -> Locale("sq", "AL")
            "tl" -> Locale("fil", "PH")
            "id" -> Locale("id", "ID")
            "ur" -> Locale("ur", "PK")
            else -> Locale(targetLanguageCode)
        }
        targetTts!!.language = selectedLLanguage
        val params = HashMap<String, String>()
        // The utterance id is what makes the engine report start and done to the progress
        // listener. Reusing one id is fine because QUEUE_FLUSH drops anything playing or queued,
        // so at most one utterance is live.
        params[TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID] = "UniqueID"
        targetTts!!.speak(textToSpeak, TextToSpeech.QUEUE_FLUSH, params)
    }


    /**
     * Shows a finished translation: the loading view gives way to the result text and the target
     * speak button, and sharing is allowed from then on.
     */
    fun displayTranslation(translation: String) {
        textToSpeak = translation
        binding.progressBar.visibility = View.GONE
        binding.errorText.visibility = View.VISIBLE
        binding.errorText.text = textToSpeak
        binding.speakTargetButton.visibility = View.VISIBLE
        isSpeakingPending = true
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        // A window feature must be requested before any content is set, which is why this comes
        // first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setTheme(R.style.AppThemeTranslucent)
        val inflater = layoutInflater

        // The view is inflated without a parent because it becomes the content view itself further
        // down.
        val rootView = inflater.inflate(R.layout.quick_translation, null, false)

        // Every view below must be present in the layout, also those not kept in the binding
        fun <T : View> findRequiredView(id: Int): T =
            ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(id)
                )

        val bottomSheet = findRequiredView<FrameLayout>(R.id.bottomSheet)
        // These lookups only check that the views exist; the views are not handed to the binding.
        findRequiredView<RelativeLayout>(2131362068)
        findRequiredView<CardView>(2131362093)
        val closeButton = findRequiredView<ImageView>(R.id.close_button)
        val shareButton = findRequiredView<ImageView>(R.id.share_button)
        findRequiredView<ImageView>(R.id.top_right_logo)
        val menuButton = findRequiredView<ImageView>(R.id.menu_button)
        val speakTargetButton = findRequiredView<ImageView>(R.id.speak_target_button)
        val speakSourceButton = findRequiredView<ImageView>(R.id.speak_source_button)
        findRequiredView<ConstraintLayout>(2131362468)
        findRequiredView<RelativeLayout>(2131362469)
        findRequiredView<RelativeLayout>(2131362479)
        findRequiredView<RelativeLayout>(2131362481)
        val progressBar = findRequiredView<ProgressBar>(R.id.progress_bar)
        findRequiredView<RelativeLayout>(2131362963)
        findRequiredView<ScrollView>(2131362988)
        findRequiredView<ScrollView>(2131362989)
        val languageSpinner = findRequiredView<AppCompatSpinner>(R.id.language_spinner)
        val switchClip = findRequiredView<SwitchCompat>(R.id.switch_clip)
        findRequiredView<SwitchCompat>(2131363085)
        val spaceView = findRequiredView<View>(R.id.view_space)
        findRequiredView<TextView>(R.id.tr_text)
        val errorText = findRequiredView<TextView>(R.id.error_text)
        val sourceTextView = findRequiredView<TextView>(R.id.source_textView)
        val targetLanguageText = findRequiredView<TextView>(R.id.target_language_text)
        val clipboardButton = findRequiredView<View>(R.id.clipboard_button)
        val bottomView = findRequiredView<View>(2131363307)
        val rootLayout = rootView as ConstraintLayout
        // The arguments are positional and several share a type, so they must stay in the
        // constructor's parameter order; a swap between two ImageViews would still compile.
        binding = QuickTranslationBinding(
            rootLayout,
            bottomSheet,
            closeButton,
            shareButton,
            menuButton,
            speakTargetButton,
            speakSourceButton,
            progressBar,
            languageSpinner,
            switchClip,
            spaceView,
            errorText,
            sourceTextView,
            targetLanguageText,
            clipboardButton,
            bottomView
        )


        setContentView(rootLayout)
        // This flag is set here and cleared again in onDestroy.
        getPrefs(this@QuickTranslationActivity).putBoolean("is_lock_screen_active", true)


        val intent = intent

        // An intent marked "service" carries its text in "clip_board_data"; any other intent is
        // treated as a text-selection action.
        val from = intent.getStringExtra("from")
        if (from == "service") {
            queryText = intent.getStringExtra("clip_board_data")
            fromService = true
        } else {

            try {
                // The selection text arrives as a CharSequence and is turned into a String; when
                // it is absent, queryText stays null and translate does nothing.
                val charSequence = intent.getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT)
                charSequence?.let {
                    queryText = it.toString()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        // The clipboard switch and the clipboard button handler are enabled only when the
        // clipboard service opened the activity.
        if (fromService) {
            binding.switchClip.showView()
            binding.clipboardButton.setOnClickListener(SharedSessionRepository(this, 1))
        }


        /** For Dropdown **/
        try {
            // Reads the Spinner's non-public popup field, whose name comes from a string resource,
            // and caps the dropdown at half the full display height; for example a 2400 px display
            // gives 1200 px. Any failure leaves the default height.
            val popup = Spinner::class.java.getDeclaredField(
                resources.getString(R.string.popup)
            )
            popup.isAccessible = true
            val popupWindow = popup.get(binding.languageSpinner) as ListPopupWindow
            popupWindow.height = Resources.getSystem().displayMetrics.heightPixels / 2
        } catch (e: NoClassDefFoundError) {
        } catch (e: ClassCastException) {
            e.printStackTrace()
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }


        /** Text View **/
        binding.sourceTextView.text = queryText
        binding.speakSourceButton.setOnClickListener(SpeakToggleClickListener(this))
        binding.speakTargetButton.setOnClickListener(StopClickListener(this))

        /** Progress Bar **/
        val progress = binding.progressBar
        val color = Color.WHITE
        // Tints the progress bar white to match the white icons on the translucent panel.
        progress.progressTintList = ColorStateList.valueOf(color)
        progress.visibility = View.GONE

        // An empty stored code means nothing has been saved yet, so "fr" is used and written back
        // so that later reads agree.
        targetLanguageCode = getPrefs(this@QuickTranslationActivity).getString("tar_lang_code")
        if (targetLanguageCode == "") {
            targetLanguageCode = "fr"
            getPrefs(this@QuickTranslationActivity).putString("tar_lang_code", targetLanguageCode)
        }
        val languageAdapter = LanguageSpinnerAdapter(this, getLanguages())

        // The position comes from the same getLanguages list the adapter shows, the list
        // onItemSelected also indexes, so spinner index and language stay aligned.
        val defaultPosition =
            getLanguages().map { it.languageCode }.indexOf(targetLanguageCode)
        binding.languageSpinner.adapter = languageAdapter
        binding.languageSpinner.setSelection(defaultPosition)
        // The listener is attached after setSelection has applied the stored position.
        binding.languageSpinner.onItemSelectedListener = this

        binding.closeButton.setOnClickListener(CloseClickListener(this))
        binding.menuButton.setOnClickListener(MenuClickListener(this))
        binding.shareButton.setOnClickListener(ShareClickListener(this))
        // This text view is filled with the source language name, English.
        binding.targetLanguageText.setText(sourceLanguageName)
        targetLanguageName = getPrefs(this@QuickTranslationActivity).getString("tar_lang_name")
        if (targetLanguageName == "") {
            targetLanguageName = "French"
            getPrefs(this@QuickTranslationActivity).putString("tar_lang_name", targetLanguageName)
        }
        // This second read returns the value the first read stored or found.
        targetLanguageCode = getPrefs(this@QuickTranslationActivity).getString("tar_lang_code")
        if (targetLanguageCode == "") {
            targetLanguageCode = "fr"
            getPrefs(this@QuickTranslationActivity).putString("tar_lang_code", targetLanguageCode)
        }
        // The progress bar is shown and the error hidden until one of the LiveData observers
        // reports an outcome.
        binding.progressBar.visibility = View.VISIBLE
        binding.errorText.visibility = View.GONE

        binding.menuButton.visibility = View.GONE
        if (isSourceSpeaking) {
            sourceTts!!.stop()
            isSourceSpeaking = false
            binding.speakSourceButton.setColorFilter(
                ContextCompat.getColor(
                    this@QuickTranslationActivity,
                    R.color.white
                ), PorterDuff.Mode.SRC_IN
            )
        }

        if (isTargetSpeaking) {
            targetTts!!.stop()
            isTargetSpeaking = false
            binding.speakTargetButton.setColorFilter(
                ContextCompat.getColor(
                    this@QuickTranslationActivity,
                    R.color.white
                ), PorterDuff.Mode.SRC_IN
            )
        }

        // The target speak button stays hidden until a result arrives.
        binding.speakTargetButton.visibility = View.GONE

        // When the device is offline no job is launched and the no-internet message replaces the
        // progress bar.
        if (NetworkController.isOnline(this@QuickTranslationActivity)) {
            translate()
        } else {
            binding.progressBar.visibility = View.GONE
            binding.errorText.visibility = View.VISIBLE
            binding.errorText.text = resources.getString(R.string.no_internet_error)
        }
        // The translucent window gets a semi-transparent black backdrop behind the panel.
        val transparentColor = Color.parseColor("#60000000") // ARGB format: #AARRGGBB
        window.setBackgroundDrawable(ColorDrawable(transparentColor))

        // Observe LiveData for translation result
        _resultLiveData.observe(this, TranslationObserver(this))

        // Observe LiveData for errors
        _errorLiveData.observe(this) { errorMessage ->
            binding.progressBar.visibility = View.GONE
            binding.errorText.visibility = View.VISIBLE
            binding.menuButton.visibility = View.GONE
            binding.speakTargetButton.visibility = View.GONE
            binding.errorText.text = errorMessage ?: resources.getString(R.string.tranlation_failure)
        }
    }

    /**
     * Releases both engines, cancels a running translation and clears the lock-screen flag set in
     * onCreate before the base class tears down.
     */
    override fun onDestroy() {
        sourceTts?.stop()
        sourceTts?.shutdown()
        targetTts?.stop()
        targetTts?.shutdown()

        // Only a job that is still active is cancelled.
        translationJob?.let {
            if (it.isActive) {
                it.cancel()
            }
        }
        getPrefs(this@QuickTranslationActivity).putBoolean("is_lock_screen_active", false)


        super.onDestroy()

    }

    /**
     * Configures the source engine for US English at rate 0.7 with the UtteranceListener; nothing
     * is configured when init fails.
     */
    override fun onInit(i: Int) {
        if (i == TextToSpeech.SUCCESS) {
            sourceTts!!.setSpeechRate(0.7f)
            sourceTts!!.setPitch(1.0f)
            sourceTts!!.setOnUtteranceProgressListener(UtteranceListener())
            sourceTts!!.language = Locale.US

        }
    }

    /**
     * Index i points into getLanguages, the same list the adapter was built from. The code, name
     * and position are saved, the UI is reset to loading, and any running speech is stopped before
     * translating again.
     */
    override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, j: Long) {
        targetLanguageCode = getLanguages()[i].languageCode
        targetLanguageName = getLanguages()[i].languageName
        getPrefs(this@QuickTranslationActivity).putInt("clip_board_tar_lang_position", i)
        getPrefs(this@QuickTranslationActivity).putString("tar_lang_name", targetLanguageName)
        getPrefs(this@QuickTranslationActivity).putString("tar_lang_code", targetLanguageCode)
        binding.progressBar.visibility = View.VISIBLE
        binding.errorText.visibility = View.GONE

        binding.menuButton.visibility = View.GONE
        binding.speakTargetButton.visibility = View.GONE
        if (isSourceSpeaking) {
            sourceTts!!.stop()
            isSourceSpeaking = false
            binding.speakSourceButton.setColorFilter(
                ContextCompat.getColor(
                    this@QuickTranslationActivity,
                    R.color.white
                ), PorterDuff.Mode.SRC_IN
            )
        }

        if (isTargetSpeaking) {
            targetTts!!.stop()
            isTargetSpeaking = false
            binding.speakTargetButton.setColorFilter(
                ContextCompat.getColor(
                    this@QuickTranslationActivity,
                    R.color.white
                ), PorterDuff.Mode.SRC_IN
            )
        }

        if (NetworkController.isOnline(this@QuickTranslationActivity)) {
            translate()
        } else {
            binding.progressBar.visibility = View.GONE
            binding.errorText.visibility = View.VISIBLE
            binding.errorText.text = resources.getString(R.string.no_internet_error)
        }
    }

    override fun onNothingSelected(adapterView: AdapterView<*>?) {}

    /**
     * Releases both engines and finishes the activity, so the panel closes as soon as it loses the
     * foreground instead of resuming later.
     */
    override fun onPause() {
        sourceTts?.stop()
        sourceTts?.shutdown()
        targetTts?.stop()
        targetTts?.shutdown()

        finish()

        super.onPause()

    }

    override fun onResume() {
        super.onResume()
        try {
            // Both engines are pinned to one engine package; a constructor exception is only
            // logged and leaves that field null.
            targetTts = TextToSpeech(this, ttsListener, "com.google.android.tts")
            sourceTts = TextToSpeech(this, this, "com.google.android.tts")

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onStart() {
        super.onStart()
        (getPrefs(this)).putBoolean("isOutside", true)
    }

    @SuppressLint("UseCompatLoadingForDrawables", "DiscouragedPrivateApi")
    fun showPopupWindow(view: View) {
        // Builds the overflow menu anchored to the given view, tries to force its item icons
        // visible, and shows it.
        val popup = androidx.appcompat.widget.PopupMenu(view.context, view)

        // Show Icons for these
        try {
            // Finds PopupMenu's internal "mPopup" helper and calls its setForceShowIcon(true) by
            // reflection; if any step fails, the error is logged and the menu is shown without
            // icons.
            val fields = PopupMenu::class.java.declaredFields
            for (field in fields) {
                if (field.name.equals("mPopup")) {
                    field.setAccessible(true)
                    val menuPopupHelper = field.get(popup)
                    val classPopupHelper = Class.forName(menuPopupHelper!!.javaClass.name)
                    val setForceIcons = classPopupHelper.getMethod(
                        "setForceShowIcon",
                        Boolean::class.javaPrimitiveType
                    )
                    setForceIcons.invoke(menuPopupHelper, true)
                    break
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        popup.menuInflater
            .inflate(R.menu.menu, popup.menu)
        // Item clicks go to a listener built from this activity and the value 4.
        popup.setOnMenuItemClickListener(com.google.gson.internal.b_2(this, 4))
        popup.show()
    }

    companion object {
        const val DEFAULT_ZERO = 0
    }
}
