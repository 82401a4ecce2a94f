/*
 * The detected-text screen: lists each recognized line with its translation (one request for the
 * whole text through TranslateAllTextCoroutine), speaks a row on tap of its speak button
 * (SpeakTextHandler). The languages are the translation tab's stored source and target.
 */
package com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.scan

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.util.PrefsStore
import com.alvolor.all.languages.translator.free.voice.translation.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import scan.SpeakTextHandler
import scan.TranslationAdapter

/**
 * The TextToSpeech made in onCreate reports to this activity, but onInit ignores the status.
 */
class DetectedTextActivity : AppCompatActivity(), TextToSpeech.OnInitListener {
    enum class Mode { INPUT, OUTPUT }

    class Binding(
        private val rootView: View,
        val backButton: View,
        val targetLanguageText: TextView,
        val recyclerView: RecyclerView
    ) : ViewBinding {
        override fun getRoot(): View = rootView

        companion object {
            fun inflate(inflater: LayoutInflater): Binding {
                // The view is inflated without a parent, and setContentView attaches it
                // afterwards.
                val root = inflater.inflate(R.layout.activity_detected_text, null, false)
                return Binding(
                    root,
                    root.findViewById(R.id.backButton),
                    root.findViewById(R.id.targetLanguageText),
                    root.findViewById(R.id.recyclerView)
                )
            }
        }
    }

    lateinit var binding: Binding
    val adapter = TranslationAdapter()
    var textToSpeech: TextToSpeech? = null
    var speakMode = Mode.INPUT
    var detectedText = ""
    var sourceLanguageName = ""
    var sourceLanguageCode = ""
    var targetLanguage = ""
    var targetLanguageCode = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = Binding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra becomes an empty string, which gives no lines, so no translation request
        // is made.
        detectedText = intent.getStringExtra(EXTRA_TEXT) ?: ""
        val prefs = PrefsStore.getInstance(this)
        // Each stored value falls back when it is empty: English/en for the source, fr/French for
        // the target.
        sourceLanguageName = prefs.getString("src_lang_name").ifEmpty { "English" }
        sourceLanguageCode = prefs.getString("src_lang_code").ifEmpty { "en" }
        targetLanguageCode = prefs.getString("tar_lang_code").ifEmpty { "fr" }
        // targetLanguage holds the code, not the display name. Only the text view gets the name.
        targetLanguage = targetLanguageCode
        binding.targetLanguageText.text = prefs.getString("tar_lang_name").ifEmpty { "French" }

        // The text is split at line breaks and blank lines are dropped. For example, "Hello\n\n
        // \nWorld" gives the two rows "Hello" and "World".
        val lines = ArrayList(detectedText.split("\n").filter { it.isNotBlank() })
        adapter.items = lines
        // There is one empty translation and one false speaking flag per line, so index i names
        // the same row in all three adapter lists.
        adapter.translations = ArrayList(lines.map { "" })
        adapter.speakingStates = ArrayList(lines.map { false })
        adapter.speakListener = SpeakTextHandler(this)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.backButton.setOnClickListener { finish() }

        textToSpeech = TextToSpeech(this, this)
        // The request covers all lines together and runs on the IO dispatcher inside
        // lifecycleScope.
        if (lines.isNotEmpty()) {
            lifecycleScope.launch(Dispatchers.IO) { TranslateAllTextCoroutine(this@DetectedTextActivity, lines).run() }
        }
    }

    /** Joins the text pieces of a translation response (body[0][i][0]). */
    fun parseTranslation(body: Any?): String {
        val sb = StringBuilder()
        // Any body that is not a list with a list at index 0 yields "". For example,
        // [[["Bon",…],["jour",…]]] gives "Bonjour", and segments whose first element is null add
        // nothing.
        val segments = (body as? List<*>)?.getOrNull(0) as? List<*> ?: return ""
        for (segment in segments) {
            val piece = (segment as? List<*>)?.getOrNull(0)
            if (piece != null) sb.append(piece.toString())
        }
        return sb.toString()
    }

    override fun onInit(status: Int) {}

    override fun onDestroy() {
        // Speech is stopped before the engine is shut down, and both happen before
        // super.onDestroy.
        textToSpeech?.stop()
        textToSpeech?.shutdown()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_TEXT = "detected_text"

        /**
         * Puts the text under EXTRA_TEXT, the key onCreate reads.
         */
        fun newIntent(context: Context, text: String): Intent =
            Intent(context, DetectedTextActivity::class.java).putExtra(EXTRA_TEXT, text)
    }
}
