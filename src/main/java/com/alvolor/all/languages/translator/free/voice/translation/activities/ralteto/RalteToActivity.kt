/*
 * Runs a daily word-guessing game: it picks a word from a bundled comma-separated list, fetches
 * its dictionary entry, shows definitions, masked examples and synonyms as clues, and builds one
 * empty box per letter for the player to fill. A hidden text field takes the keyboard input, and
 * each typed character is placed into the first unfilled box whose target letter matches. The
 * sequence is pickWord, then fetchWord, then the Retrofit callback, which fills the clue views and
 * builds the boxes. Failed lookups or entries without examples loop back to pickWord until
 * maxAttempts is reached. Played-word history and the non-premium play counter live in
 * SharedPreferences, and text-to-speech reads the word aloud.
 */
package com.alvolor.all.languages.translator.free.voice.translation.activities.ralteto

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.core.content.res.ResourcesCompat

import app.databinding.ActivityRalteToBinding
import app.util.getDictionaryUrl
import app.util.getPrefs
import app.util.isNetworkConnected
import app.util.isPremium
import app.util.showToast

import com.alvolor.all.languages.translator.free.voice.translation.BaseActivity
import com.alvolor.all.languages.translator.free.voice.translation.R
import com.alvolor.all.languages.translator.free.voice.translation.adaptyPaywall.PaywallUi
import com.alvolor.all.languages.translator.free.voice.translation.network.NetworkController
import com.alvolor.all.languages.translator.free.voice.translation.network.models.Definition
import com.alvolor.all.languages.translator.free.voice.translation.network.models.Dictionary

import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.ArrayList
import java.util.Locale

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ralteto.listeners.CenterPaddingRunnable
import ralteto.listeners.MatchMaskTransform
import ralteto.listeners.RewardedAdListener2
import app.ads.XMediatorManager
import com.weldedor.android.xmediator.core.api.XMediatorAds

class RalteToActivity : BaseActivity(), TextToSpeech.OnInitListener{

    /**
     * SharedPreferences file that holds the set of words already picked, so later sessions avoid
     * repeating them until every word in the list has been used.
     */
    val prefsName = "RalteToPrefs"
    val usedWordsKey = "used_words"
    /**
     * Limits consecutive automatic retries by fetchWord and advanceOrShowError; once attemptCount
     * reaches it, an error panel is shown instead of another word.
     */
    val maxAttempts = 5

    /**
     * Registered with enabled set to false, so its empty handler never runs and back presses get
     * the dispatcher's default handling.
     */
    class BackPressCallback(enabled: Boolean) : OnBackPressedCallback(enabled) {
        override fun handleOnBackPressed() {
        }
    }
    /**
     * Counts consecutive words skipped because a lookup failed or the entry had no examples; set
     * back to 0 after a word loads successfully.
     */
    var attemptCount = 0
    /**
     * The current answer. The letterBoxes list and the maskAnswer pattern are both derived from
     * it, so it must be set before fetchWord builds the boxes.
     */
    var word: String = ""
    var textToSpeech: TextToSpeech? = null
    var helper: RewardedAdListener2? = null
    var loadingDialog: ProgressDialog? = null
    lateinit var binding: ActivityRalteToBinding
    /**
     * Number of completed games a non-premium user may play; onCreate sends them to the paywall
     * once the stored counter reaches it.
     */
    private val maxPlays = 2
    /**
     * One TextView per character of word, in order, so index i in this list matches word[i].
     */
    private val letterBoxes = mutableListOf<TextView>()
    /**
     * Re-entry guard for the text watcher: clearing hiddenInput inside onTextChanged would
     * otherwise run the handler again.
     */
    var isBusy = false
    /**
     * Box indexes already claimed by typed letters, so a repeated letter moves on to the next
     * matching box. Example: for "apple", the first typed p fills index 1 and the second fills
     * index 2.
     */
    private val filledPositions = mutableSetOf<Int>()
    /**
     * True while the definitions and examples sections are expanded; the focus listener only
     * forces the keyboard back when this is false.
     */
    private var isRevealed = true
    /**
     * Flattened lists from the dictionary response, refilled on every fetchWord call; examples is
     * also passed to the success dialog.
     */
    private val definitions = ArrayList<String>()
    private val synonyms = ArrayList<String>()
    private val examples = ArrayList<String>()
    /**
     * Last text shown in each definition or example row, after bracket stripping and masking.
     */
    private var firstDefinition = ""
    private var firstExample = ""
    private var secondDefinition = ""
    private var secondExample = ""
    private var thirdDefinition = ""
    private var thirdExample = ""

    /**
     * Gates non-premium users, then wires the hidden input, buttons, keyboard handling and
     * text-to-speech, and ends by calling pickWord to start the first round.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRalteToBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A non-premium user who has already finished maxPlays games (2) is sent to the paywall;
        // the return skips all setup below, so none of the listeners are attached.
        if (!isPremium() && getPrefs().getInt("word_of_the_day_played_count") >= maxPlays) {
            finish()
            val paywallIntent = Intent(this, PaywallUi::class.java).apply {
                putExtra("paywall_type", "menu")
                putExtra("paywall_from", "word_of_the_day_reveal")
            }
            startActivity(paywallIntent)
            return
        }

        // Adding the callback disabled means it does not intercept back presses.
        onBackPressedDispatcher.addCallback(this, BackPressCallback(false))
        binding.toolbar.ivBack.setImageResource(R.drawable.boldicon2)
        binding.toolbar.ivBack.setOnClickListener { finish() }
        binding.toolbar.titleView.visibility = View.VISIBLE
        binding.toolbar.actionView.visibility = View.GONE

        // Blocking, non-cancelable spinner shown during dictionary lookups; fetchWord shows it,
        // and it is dismissed on success or by showErrorMessage.
        loadingDialog = ProgressDialog(this).apply {
            isIndeterminate = true
            setCanceledOnTouchOutside(false)
            setCancelable(false)
            setMessage(getString(R.string.please_wait))
        }

        // The hidden field is the only target of keyboard input; the letter boxes are display-only
        // TextViews.
        binding.hiddenInput.isFocusable = true
        binding.hiddenInput.isFocusableInTouchMode = true
        binding.hiddenInput.requestFocus()

        binding.hiddenInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Clearing the field at the end of this method fires onTextChanged again with count 0,
            // and the early return below ignores that call.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Skips deletions (count 0) and nested calls made while a batch is already being
                // placed.
                if (isBusy || count == 0) return
                val inputText = s?.toString() ?: return

                // Each character of the current field text is matched on its own, so pasted or
                // multi-character input fills several boxes. Characters that match no unfilled box
                // are dropped.
                isBusy = true
                for (char in inputText) {
                    // Fill the first still-empty box that holds this letter
                    for ((index, box) in letterBoxes.withIndex()) {
                        // The comparison ignores case, and the box always shows the word's own
                        // letter in upper case. Example: with word "Tree", typing 'e' fills index
                        // 2 with "E".
                        if (char.lowercaseChar() == word[index].lowercaseChar() && !filledPositions.contains(index)) {
                            box.text = word[index].uppercaseChar().toString()
                            box.background = getDrawable(R.drawable.box_background_active)
                            filledPositions.add(index)
                            break
                        }
                    }
                }
                // Updates the buttons and the play counter before the field is cleared, so their
                // state reflects the boxes just filled.
                onLettersChanged()
                // Emptying the field keeps it holding at most the latest keystrokes, since
                // progress is kept only in the boxes.
                binding.hiddenInput.setText("")
                isBusy = false
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // Done or Go on the soft keyboard does not submit; it clears the field and refreshes the
        // three buttons using the current box state.
        binding.hiddenInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO) {
                // Returns false while a batch of letters is being placed, leaving the action
                // unhandled.
                if (isBusy) return@setOnEditorActionListener false

                binding.hiddenInput.setText("") // Clear input

                updateSubmitButton()
                // The hint button's state is derived here from whether every box has text.
                updateHintButton(letterBoxes.all { it.text.isNotEmpty() })
                updateNextButton()
                true
            } else false
        }

        binding.btnNext.setOnClickListener { finish() }

        // Checks the answer by joining the box texts and comparing them with the word, ignoring
        // case.
        binding.btnSubmit.setOnClickListener {
            // Empty boxes add nothing, so a partly filled row yields a shorter string that cannot
            // equal the word.
            val entered = letterBoxes.joinToString("") { it.text.toString().uppercase() }
            val correct = word.uppercase()
            if (entered == correct) {
                successSound()
                // A correct answer adds one to the stored play count for non-premium users;
                // onCreate compares this count with maxPlays on later launches.
                if(!isPremium()) {
                    val count = getPrefs().getInt("word_of_the_day_played_count")
                    getPrefs().putInt("word_of_the_day_played_count", count + 1)
                }
                // Score, time and coins are shown as dashes; the examples list is passed so the
                // dialog can show the word in context. Both callbacks are empty.
                showDialogSuccess(
                    word = word,
                    score = "-",
                    time = "-",
                    coins = "-",
                    list = examples,
                    isWordOfDay = true,
                    onClick = {
                    },
                    onDismiss = {
                    }
                )
            } else {
                // A wrong answer leaves the boxes filled, so the player must change them before
                // trying again.
                errorSound()
                showCustomToast("Try again. Suggestion: Pick another word or reveal more hints!")
            }
        }

        binding.ivExpand.setOnClickListener { toggleExpanded() }

        // A non-premium player gets the hint through a rewarded ad: helper highlights the letter
        // when the ad closes after its reward. With no ad ready the hint comes at once.
        helper = RewardedAdListener2(this).also { XMediatorAds.rewarded.addListener(it) }
        binding.btnHint.setOnClickListener {
            if (!isPremium() && XMediatorManager.isInitialized && XMediatorAds.rewarded.isReady("YOUR_REWARDED_PLACEMENT_ID")) {
                XMediatorAds.rewarded.show("YOUR_REWARDED_PLACEMENT_ID", this)
            } else {
                highlightRandomLetter()
            }
        }

        // Posting runs the focus request after the first layout pass, when the view can take
        // focus.
        binding.hiddenInput.post {
            binding.hiddenInput.requestFocus()
        }

        // Retries focus and the soft keyboard every 50 ms, at most 5 times (about 250 ms), and
        // stops as soon as the field holds focus.
        val handler = Handler(Looper.getMainLooper())
        handler.post(object : Runnable {
            var attempts = 0
            override fun run() {
                // The attempts field belongs to this Runnable object, so the count carries over
                // between its postDelayed runs.
                if (!binding.hiddenInput.isFocused && attempts < 5) {
                    binding.hiddenInput.requestFocus()
                    val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(binding.hiddenInput, InputMethodManager.SHOW_IMPLICIT)
                    attempts++
                    handler.postDelayed(this, 50)
                }
            }
        })

        // Keep the keyboard up when the screen is touched
        binding.root.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // Only reopens the keyboard while box 0 has not been claimed by typing. Returning
                // false lets the touch continue to other handlers.
                if (!filledPositions.contains(0)) {
                    binding.hiddenInput.requestFocus()
                    showKeyboard()
                }
            }
            false
        }

        // Handle when the input loses focus
        binding.hiddenInput.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus && !isRevealed) {
                // Runs only while the sections are collapsed; in the default expanded state,
                // losing focus is left alone.
                if (!filledPositions.contains(0)) {
                    binding.hiddenInput.requestFocus()
                    showKeyboard()
                }
            }
        }
        // Starts the lookup chain; the boxes and clues appear only after the network callback
        // succeeds.
        pickWord()

        // Asks for the engine with package name com.google.android.tts; onInit below is called
        // when it is ready.
        textToSpeech = TextToSpeech(this, this, "com.google.android.tts")
        // Sets US English again after 100 ms. The non-null assertion expects the engine object to
        // still exist at that point.
        Handler().postDelayed({
            textToSpeech!!.language = Locale.US
        }, 100)
        // Tapping ivExpand speaks the current word, flushing any queued speech, when the
        // speakerEnable flag in the Definitions preferences is true. The flag counts as true when
        // it has never been stored.
        binding.ivExpand.setOnClickListener {
            if(getSharedPreferences("Definitions",Context.MODE_PRIVATE).getBoolean("speakerEnable",true)) {
                textToSpeech!!.speak(word, TextToSpeech.QUEUE_FLUSH, null)
            }
            else
            {
                showCustomToast("Enable Speaker to hear!")
            }
        }




    }

    /**
     * Stops any speech in progress and releases the engine, which must not be used after shutdown.
     */
    override fun onDestroy() {
        super.onDestroy()
        helper?.let { XMediatorAds.rewarded.removeListener(it) }
        textToSpeech?.apply {
            if (isSpeaking) stop()
            shutdown()
        }
    }

    /**
     * On a successful init, tries US English. If that language is missing or unsupported, the
     * engine keeps its defaults and the rate and pitch are not changed.
     */
    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            val result = textToSpeech?.setLanguage(Locale.US)
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                // Language unavailable: keep the engine defaults
            } else {
                textToSpeech?.apply {
                    // Speaks at 0.8 times normal speed with normal pitch.
                    setSpeechRate(0.8f) // Slower speech rate for single words
                    setPitch(1.0f)
                }
            }
        }
    }
    /**
     * Passes the row's full width to CenterPaddingRunnable, posted on the scroll view so that it
     * runs after layout.
     */
    private fun scrollLetterBoxes(wordLength: Int, boxWidth: Int, paddingPx: Int) {
        // Width is the boxes plus the gaps between them, with no gap after the last box. Example:
        // 5 boxes of 100 px with 20 px gaps give 5*100 + 4*20 = 580.
        val totalWidth = wordLength * boxWidth + ((wordLength - 1) * paddingPx)
        binding.letterBoxesScroll.post(CenterPaddingRunnable(this,totalWidth))
    }
    /**
     * Makes the hidden field focusable, focuses it and asks the input method to show the keyboard.
     * Most view updates call this so the keyboard stays up while clues are drawn.
     */
    internal fun showKeyboard() {
        binding.hiddenInput.apply {
            isFocusable = true
            isFocusableInTouchMode = true
            requestFocus()

            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager

            imm.showSoftInput(binding.hiddenInput, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * The hint fills one random empty box with the correct letter and then runs the same refresh
     * that typed letters do.
     */
    fun highlightRandomLetter() {
        // Collects the empty boxes themselves, limited to indexes inside the word; indexOf below
        // turns the chosen box back into its index.
        val emptyIndices = letterBoxes.mapIndexedNotNull { index, tv ->
            if (tv.text.isEmpty() && index < word.length) tv else null
        }
        if (emptyIndices.isNotEmpty()) {
            val randomBox = emptyIndices.random()
            val index = letterBoxes.indexOf(randomBox)
            // The position guard repeats the length check from the filter, so word[index] stays in
            // range.
            if (index < word.length) {
                randomBox.text = word[index].uppercaseChar().toString()
                randomBox.background = getDrawable(R.drawable.box_background_active)
                filledPositions.add(index)
                onLettersChanged()
            }
        }
    }
    /**
     * Runs after any letter is placed. When every box has text, it returns focus to the hidden
     * field, then refreshes the buttons. (The play counter goes up once per game, on a correct
     * Submit.)
     */
    private fun onLettersChanged() {
        val allFilled = letterBoxes.all { it.text.isNotEmpty() }
        if (allFilled) {
            binding.hiddenInput.requestFocus()
        }
        // The three buttons always reflect box state, so they are refreshed whether or not the row
        // is complete.
        updateSubmitButton()
        updateHintButton(allFilled)
        updateNextButton()
    }

    /**
     * Flips isRevealed and animates the arrow to 0 degrees when expanded or 180 degrees when
     * collapsed.
     */
    internal fun toggleExpanded() {
        isRevealed = !isRevealed
        val rotation = if (isRevealed) 0f else 180f

        // Rotates the arrow over 300 ms with an ease-in-out curve; only the icon moves, and the
        // sections switch visibility instantly.
        binding.ivExpand.animate()
            .rotation(rotation)
            .setDuration(300)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .start()

        if (isRevealed) {
            binding.layoutExamples .visibility= View.VISIBLE
            binding.layoutDefinitions. visibility= View.VISIBLE
        } else {
            binding.layoutExamples .visibility= View.GONE
            binding.layoutDefinitions. visibility= View.GONE
            // Collapsing also hides the extra "more" section; expanding does not bring it back.
            binding.layoutMore .visibility= View.GONE
        }
        // Reopens the keyboard, because tapping the toggle can take focus from the hidden field.
        showKeyboard()


    }
    /**
     * Enables and fully shows Submit only when every box has a letter; otherwise it is disabled
     * and dimmed to half alpha with muted text and icon colours.
     */
    private fun updateSubmitButton() {
        // Kotlin's all() returns true for an empty list, so with no boxes built yet the row counts
        // as filled.
        val allFilled = letterBoxes.all { it.text.isNotEmpty() }
        binding.btnSubmit.isEnabled = allFilled
        if (allFilled) {
            binding.btnSubmit.alpha = 1f
            binding.btnSubmit.setTextColor(getColor(R.color.main_text_color))
            binding.btnSubmit.compoundDrawableTintList =
                ColorStateList.valueOf(getColor(R.color.main_text_color))
        } else {
            binding.btnSubmit.alpha = 0.5f
            binding.btnSubmit.setTextColor(getColor(R.color.color3))
            binding.btnSubmit.compoundDrawableTintList =
                ColorStateList.valueOf(getColor(R.color.color3))
        }

    }

    /**
     * Works the opposite way to Submit: Next stays enabled as a Skip action while any box is
     * empty, and is disabled and dimmed once the row is full.
     */
    fun updateNextButton() {
        val allFilled = letterBoxes.all { it.text.isNotEmpty() }
        // Only this branch sets the skip label; the filled branch changes colours and alpha but
        // keeps whatever text is already on the button.
        if (!allFilled) {
            binding.btnNext.isEnabled = true
            binding.btnNext.alpha = 1f
            binding.btnNext.setTextColor(getColor(R.color.color2))
            binding.btnNext.compoundDrawableTintList = ColorStateList.valueOf(getColor(R.color.color2))
            binding.btnNext.text = getString(R.string.skip)
        } else {
            // With every box filled, leaving the screen through this button is blocked; Submit is
            // the remaining action.
            binding.btnNext.isEnabled = false
            binding.btnNext.alpha = 0.5f
            binding.btnNext.setTextColor(getColor(R.color.color3))
            binding.btnNext.compoundDrawableTintList =
                ColorStateList.valueOf(getColor(R.color.color3))
        }
    }

    /**
     * Enables the hint button and shows it fully opaque while a box is empty, the one a hint fills;
     * once every box has a letter it is disabled at half alpha.
     */
    private fun updateHintButton(allFilled: Boolean) {
        binding.btnHint.isEnabled = !allFilled
        if (!allFilled) {
            binding.btnHint.alpha = 1f
        } else {
            binding.btnHint.alpha = 0.5f
        }
    }

    /**
     * Shared helpers; ZERO_INDEX names the first item in the dictionary response and in the
     * meaning and example lists.
     */
    companion object {
        const val ZERO_INDEX = 0

        /**
         * Common failure path for an empty body, missing meanings or a network error: either
         * retries with a fresh word or gives up and shows the error panel.
         */
        fun advanceOrShowError(activity: RalteToActivity) {
            // Up to maxAttempts (5) retries run: attemptCount goes 0 to 5, and the next failure
            // after that shows the main error message.
            if (activity.attemptCount >= activity.maxAttempts) {
                activity.loadingDialog?.apply { if (isShowing) dismiss() }
                activity.showErrorMessage(activity.getString(R.string.main_err))
            } else {
                // Removing the failed word from the used set lets it be picked again in a later
                // session, and pickWord then chooses a different unused word.
                activity.attemptCount++
                activity.removeUsedWord(activity.word)
                activity.pickWord()
            }
        }

        /**
         * Removes every square bracket but keeps the text between them. Example: "[happy, glad]"
         * becomes "happy, glad".
         */
        fun stripBrackets(s: String): String {
            return s.replace("[", "").replace("]", "")
        }
    }

    /**
     * Returns the stored set of played words, or an empty set when none has been saved.
     */
    private fun getUsedWords(): Set<String> {
        val sharedPref = getSharedPreferences(prefsName, MODE_PRIVATE)
        return sharedPref.getStringSet(usedWordsKey, emptySet()) ?: emptySet()
    }

    /**
     * Adds word to the stored set so pickWord skips it until the list is used up.
     */
    private fun markWordUsed(word: String) {
        val sharedPref = getSharedPreferences(prefsName, MODE_PRIVATE)
        // Copies into a new mutable set before adding, since the set returned by SharedPreferences
        // is not meant to be modified in place.
        val usedWords = getUsedWords().toMutableSet() // Get the current set
        usedWords.add(word) // Add the new word
        sharedPref.edit().putStringSet(usedWordsKey, usedWords).apply() // Save the updated set
    }

    /**
     * Same copy-then-save pattern as markWordUsed; removing a word that is not in the set leaves
     * it unchanged.
     */
    private fun removeUsedWord(wordToRemove: String) {
        val sharedPref = getSharedPreferences(prefsName, MODE_PRIVATE)
        val usedWords = getUsedWords().toMutableSet()

        // Remove the word and save
        usedWords.remove(wordToRemove)
        sharedPref.edit().putStringSet(usedWordsKey, usedWords).apply()
    }

    /**
     * Consumes the delete key when it reaches the activity, so backspace is not passed on to the
     * default key handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            return true // Consume the backspace key
        }
        return super.onKeyDown(keyCode, event) // Allow other keys
    }

    /**
     * Chooses the next word, preferring ones not in the used set. Any exception while reading the
     * resource or picking ends in a toast, with no retry.
     */
    private fun pickWord() {
        try {
            val inputStream = resources.openRawResource(R.raw.words)
            val reader = BufferedReader(InputStreamReader(inputStream))
            // Only the first line is read, so the whole list must be on one comma-separated line;
            // an empty or missing line leaves word unchanged and nothing is fetched.
            val line = reader.readLine()
            reader.close()

            if (!line.isNullOrEmpty()) {
                // Example: a line "cat, dog, sun" with used set {cat} gives available words dog
                // and sun.
                val words = line.split(",").map { it.trim() }
                val usedWords = getUsedWords()

                // Get all words not used
                val availableWords = words.filter { it !in usedWords }

                // The chosen word is marked used before the lookup, so it counts as played even if
                // the fetch later fails. A failure then removes it again.
                if (availableWords.isNotEmpty()) {
                    word = availableWords.random() // Pick a random unused word
                    markWordUsed(word)
                    fetchWord(word)
                } else {
                    // All words used, reset and start again
                    getSharedPreferences(prefsName, MODE_PRIVATE).edit().remove(usedWordsKey).apply()

                    // After the stored set is cleared, any word in the list may be picked,
                    // including the one just played.
                    word = words.random()
                    markWordUsed(word)
                    fetchWord(word)
                }
            }
        } catch (e: Exception) {
            // Only problems reading or picking land here; network errors are handled in
            // fetchWord's callback.
            showToast(this,"Unable to pick the word of the day! please try after sometime.")
        }
    }

    /**
     * Hides every clue section and the error panel, clears the synonym texts, blanks the existing
     * letter boxes and disables Submit before a new lookup.
     */
    private fun resetViews() {
        binding.layoutDefinition1 .visibility= View.GONE
        binding.layoutDefinition2 .visibility= View.GONE
        binding.layoutDefinition3 .visibility= View.GONE
        binding.layoutExample1 .visibility= View.GONE
        binding.layoutExample2 .visibility= View.GONE
        binding.layoutExample3 .visibility= View.GONE
        binding.layoutMore .visibility= View.GONE
        binding.tvSynonym4 .visibility= View.GONE
        binding.tvSynonym3 .visibility= View.GONE
        binding.tvSynonym2 .visibility= View.GONE
        binding.tvSynonym1 .visibility= View.GONE
        binding.layoutError .visibility= View.GONE
        binding.layoutExamples .visibility= View.GONE
        binding.layoutDefinitions. visibility= View.GONE
        binding.layoutWordInfo .visibility= View.GONE
        binding.tvSynonym1 .text= ""
        binding.tvSynonym2 .text= ""
        binding.tvSynonym3 .text= ""
        binding.tvSynonym4 .text= ""
        // Blanks the boxes from the previous word without removing them; the success path in
        // fetchWord rebuilds them for the new word.
        clearLetterBoxes()
        updateHintButton(false)
        updateNextButton()
        // Set directly after the button refreshes above so Submit stays off while the lookup is in
        // progress.
        binding.btnSubmit.isEnabled = false
    }

    /**
     * Looks up word1 and, on success, fills the clue views and builds the letter boxes. With no
     * connection it only shows a toast, leaving the spinner hidden and the screen as it was.
     */
    private fun fetchWord(word1: String) {
        // The connectivity check runs before the spinner is shown, so an offline call never leaves
        // the blocking dialog open.
        if (isNetworkConnected(this)) {
            val url = getDictionaryUrl(word1)
            // The lists are cleared and the views reset before the request, so results from an
            // earlier word cannot mix with the new one.
            loadingDialog?.show()
            definitions.clear()
            examples.clear()
            synonyms.clear()
            resetViews()

            // Retrofit delivers these callbacks on the main thread on Android, so views are
            // updated directly here.
            NetworkController.callDictionary(url).enqueue(object : Callback<List<Dictionary>?> {
                override fun onResponse(
                    call: Call<List<Dictionary>?>,
                    response: Response<List<Dictionary>?>
                ) {
                    // Only the first dictionary entry is used; other entries in the response are
                    // ignored.
                    if (!response.body().isNullOrEmpty()) {
                        // The non-null assertion relies on the check just above for the same body.
                        val data = response.body()!![ZERO_INDEX]
                        val meanings = data.meanings
                        if (meanings != null && !meanings.isEmpty()) {
                            val size = meanings.size
                            val definitions = definitions
                            val synonyms = synonyms
                            val examples = examples
                            // With one meaning, its part of speech is used directly. With several,
                            // it starts empty and becomes the last non-null value in the loop.
                            // Example: noun then verb gives "verb".
                            var part: String? = if (size > 1) "" else meanings[ZERO_INDEX].partOfSpeech
                            val definition_list = ArrayList<Definition?>()
                            // Definitions and synonyms from every meaning are flattened into one
                            // list each, in response order.
                            for (meaning in meanings) {
                                if (size > 1 && meaning.partOfSpeech != null) part =
                                    meaning.partOfSpeech
                                meaning.definitions?.let { definition_list.addAll(it) }
                                meaning.synonyms?.let { synonyms.addAll(it) }
                            }
                            // Null definitions or examples are skipped, so the two lists can
                            // differ in length and do not line up by index.
                            for (def in definition_list) {
                                def?.definition?.let { definitions.add(it) }
                                def?.example?.let { examples.add(it) }
                            }

                            // At least one example is required; otherwise try another word.
                            if (examples.isEmpty()) {
                                // An entry without examples is treated like a failed lookup: retry
                                // with another word or, after maxAttempts, show the no-example
                                // message. The return stops all further drawing.
                                if (attemptCount >= maxAttempts) {
                                    showErrorMessage(getString(R.string.no_example_found))
                                } else {
                                    attemptCount++
                                    removeUsedWord(word)
                                    pickWord()
                                }
                                return
                            }

                            // Shows up to three definitions. Rows are filled in order, so a
                            // response with two definitions leaves row three hidden from
                            // resetViews.
                            if (!definitions.isEmpty()) {
                                val count = definitions.size
                                if (count >= 3) {
                                    setFirstDefinition(definitions[ZERO_INDEX])
                                    setSecondDefinition(definitions[1])
                                    val third = definitions[2]
                                    // The literal text "null" is rejected as well as null and
                                    // empty, matching the checks in the setter methods.
                                    if (third != null && third.isNotEmpty() && third != "null") {
                                        thirdDefinition = stripBrackets(third)
                                        binding.tvDefinition3 .text= thirdDefinition
                                        binding.layoutDefinition3 .visibility= View.VISIBLE
                                    } else {
                                        binding.layoutDefinition3 .visibility= View.GONE
                                    }
                                    showKeyboard()
                                } else if (count >= 2) {
                                    setFirstDefinition(definitions[ZERO_INDEX])
                                    setSecondDefinition(definitions[1])
                                } else if (count >= 1) {
                                    setFirstDefinition(definitions[ZERO_INDEX])
                                }
                                binding.layoutDefinitions .visibility= View.VISIBLE
                                showKeyboard()
                            }
                            // The word inside example sentences is hidden with maskAnswer so the
                            // clue does not give away the answer.
                            if (!examples.isEmpty()) {
                                val count = examples.size
                                if (count >= 3) {
                                    setFirstExample(examples[ZERO_INDEX])
                                    setSecondExample(examples[1])
                                    val third = examples[2]
                                    if (third != null && third.isNotEmpty() && third != "null") {
                                        // The third example, like the second, has its brackets
                                        // stripped before masking; setFirstExample masks without
                                        // stripping.
                                        thirdExample = maskAnswer(stripBrackets(third))
                                        binding.tvExample3 .text= thirdExample
                                        binding.layoutExample3 .visibility= View.VISIBLE
                                    } else {
                                        binding.layoutExample3 .visibility= View.GONE
                                    }
                                    showKeyboard()
                                } else if (count >= 2) {
                                    setFirstExample(examples[ZERO_INDEX])
                                    setSecondExample(examples[1])
                                } else if (count >= 1) {
                                    setFirstExample(examples[ZERO_INDEX])
                                }
                                binding.layoutExamples .visibility= View.VISIBLE
                                showKeyboard()
                            }
                            // Each synonym entry may itself hold several comma-separated words;
                            // they are split out and the first four are shown.
                            if (!synonyms.isEmpty()) {
                                val extractedSynonyms = ArrayList<String>()
                                for (rawEntry in synonyms) {
                                    // dropLastWhile removes empty pieces at the end only. Example:
                                    // "happy,glad," becomes ["happy", "glad"]; pieces are not
                                    // trimmed.
                                    val split = rawEntry.split(",".toRegex())
                                        .dropLastWhile { it.isEmpty() }.toTypedArray()
                                    extractedSynonyms.addAll(listOf(*split))
                                }
                                // Synonym views are shown one by one up to the available count;
                                // any remaining views stay hidden from resetViews.
                                if (!extractedSynonyms.isEmpty()) {
                                    binding.tvSynonym1 .text= extractedSynonyms[0]
                                    binding.tvSynonym1 .visibility= View.VISIBLE
                                    if (extractedSynonyms.size > 1) {
                                        binding.tvSynonym2 .text= extractedSynonyms[1]
                                        binding.tvSynonym2 .visibility= View.VISIBLE
                                    }
                                    if (extractedSynonyms.size > 2) {
                                        binding.tvSynonym3 .text= extractedSynonyms[2]
                                        binding.tvSynonym3 .visibility= View.VISIBLE
                                    }
                                    if (extractedSynonyms.size > 3) {
                                        binding.tvSynonym4 .text= extractedSynonyms[3]
                                        binding.tvSynonym4 .visibility= View.VISIBLE
                                    }
                                }
                                showKeyboard()
                            }
                            // Shown in sentence case. Example: "NOUN" becomes "Noun"; a null part
                            // of speech shows an empty label.
                            binding.tvPartOfSpeech .text= if (part != null) part.lowercase()
                                .replaceFirstChar { it.uppercase() } else ""
                            // The label uses the current word's length, which also sets the number
                            // of boxes built below.
                            binding.tvLetterCount .text= "${word.length} Letters"
                            binding.layoutWordInfo .visibility= View.VISIBLE
                            // A word that loaded counts as success, so the retry budget starts
                            // over for the next round.
                            attemptCount = 0

                            // Build one empty box per letter of the word
                            val length = word.length
                            val container = binding.letterBoxesContainer
                            container.removeAllViews()
                            letterBoxes.clear()
                            // Box size, text size and gap are chosen by word length so that longer
                            // words fit the row.
                            val (boxSize, textSize, gap) = letterBoxSizes(length)
                            for (i in 0 until length) {
                                val box = TextView(this@RalteToActivity)
                                val params = LinearLayout.LayoutParams(boxSize, boxSize)
                                // Only boxes before the last get a trailing gap, matching the
                                // width formula in scrollLetterBoxes.
                                params.marginEnd = if (i < length - 1) gap else 0
                                box.layoutParams = params
                                box.background = getDrawable(R.drawable.box_background_game)
                                box.setTextColor(getColor(R.color.headerText))
                                box.textSize = textSize
                                box.typeface = ResourcesCompat.getFont(this@RalteToActivity, R.font.regular_font)
                                box.setTypeface(null, Typeface.BOLD)
                                box.gravity = Gravity.CENTER
                                box.text = ""
                                // The tag records each box's index, the same position used in
                                // letterBoxes and word.
                                box.tag = i
                                box.isClickable = true
                                box.isFocusable = true
                                // Tapping any box only brings up the keyboard; letters still go in
                                // through the hidden field in order of match.
                                box.setOnClickListener { showKeyboard() }
                                letterBoxes.add(box)
                                container.addView(box)
                            }
                            // Centering uses the same box size and gap as the layout params above,
                            // so the computed width matches the drawn row.
                            scrollLetterBoxes(length, boxSize, gap)
                            clearLetterBoxes()
                            resetExpandableViews()
                            updateSubmitButton()
                            updateHintButton(false)
                            updateNextButton()
                            showKeyboard()

                            // The spinner is dismissed only at the end of the success path;
                            // failure paths close it through showErrorMessage or keep it open
                            // while retrying.
                            loadingDialog?.apply { if (isShowing) dismiss() }
                        } else {
                            // A response with no meanings is handled like a network failure.
                            advanceOrShowError(this@RalteToActivity)
                        }
                    } else {
                        advanceOrShowError(this@RalteToActivity)
                    }
                }

                // Network or parsing failures go through the same retry budget as empty responses.
                override fun onFailure(call: Call<List<Dictionary>?>, t: Throwable) {
                    advanceOrShowError(this@RalteToActivity)
                }
            })
        } else {
            // The toast is shown and any open spinner is closed; no retry is scheduled, so the
            // screen stays in its previous state.
            loadingDialog?.apply { if (isShowing) dismiss() }
            showToast(this, getString(R.string.no_connection))
        }
    }

    /**
     * Empties every box, restores the inactive background and forgets which positions were typed,
     * then refreshes the buttons. The boxes themselves are kept.
     */
    private fun clearLetterBoxes() {

        // Clearing the claimed positions lets typed letters fill any box again from the start.
        filledPositions.clear()

        for (box in letterBoxes) {
            box.text = ""
            box.background = getDrawable(R.drawable.box_background_game)
        }
        updateSubmitButton()
        updateHintButton(false)
        updateNextButton()
    }

    /**
     * Maps word length to box size, text size and gap. Text shrinks from 18 to 8 across the tiers,
     * and words over 15 letters get no gap. Example: a 7-letter word falls in the at-most-8 tier
     * with 14 text size.
     */
    private fun letterBoxSizes(wordLength: Int): Triple<Int, Float, Int> {
        return when {
            wordLength <= 4 -> Triple(
                resources.getDimensionPixelSize(R.dimen._55ssp),  // size
                18f,                                                // textSize
                resources.getDimensionPixelSize(R.dimen._15ssp)   // gap
            )
            wordLength <= 6 -> Triple(
                resources.getDimensionPixelSize(R.dimen._50ssp),
                16f,
                resources.getDimensionPixelSize(R.dimen._11ssp)
            )
            wordLength <= 8 -> Triple(
                resources.getDimensionPixelSize(R.dimen._45ssp),
                14f,
                resources.getDimensionPixelSize(R.dimen._9ssp)
            )
            wordLength <= 10 -> Triple(
                resources.getDimensionPixelSize(R.dimen._40ssp),
                12f,
                resources.getDimensionPixelSize(R.dimen._7ssp)
            )
            wordLength <= 12 -> Triple(
                resources.getDimensionPixelSize(R.dimen._37ssp),
                11f,
                resources.getDimensionPixelSize(R.dimen._5ssp)
            )
            wordLength <= 15 -> Triple(
                resources.getDimensionPixelSize(R.dimen._33ssp),
                9f,
                resources.getDimensionPixelSize(R.dimen._4ssp)
            )
            else -> Triple(
                resources.getDimensionPixelSize(R.dimen._29ssp),
                8f,
                0
            )
        }
    }

    /**
     * Returns the clue sections to their expanded default after a new word loads, matching the
     * initial isRevealed value of true.
     */
    private fun resetExpandableViews(){

        // Reset expandable sections
        isRevealed = true
        binding.ivExpand.rotation = 0f
        binding.layoutExamples .visibility= View.VISIBLE
        binding.layoutDefinitions. visibility= View.VISIBLE
        binding.layoutMore .visibility= View.GONE
    }

    /**
     * Replaces the game with an error panel; its retry button closes the screen and does not start
     * a new lookup.
     */
    private fun showErrorMessage(message: String) {
        // Ensure dialog is dismissed before showing the error
        loadingDialog?.apply { if (isShowing) dismiss() }
        binding.layoutError .visibility= View.VISIBLE
        binding.tvError .text= message
        // The listener is set again on every call, and the last one set is the one that runs.
        binding.btnRetry.setOnClickListener {
            finish()
        }
    }

    /**
     * Stores and shows the first definition with brackets removed, or hides the row for null,
     * empty or literal "null" input.
     */
    private fun setFirstDefinition(def: String?) {
        // Same validity rule as the other setters and the third-row checks in fetchWord.
        if (def != null && def.isNotEmpty() && def != "null") {
            firstDefinition = stripBrackets(def)
            binding.tvDefinition1.text = firstDefinition
            binding.layoutDefinition1.visibility = View.VISIBLE
        } else {
            binding.layoutDefinition1.visibility = View.GONE
        }
        showKeyboard()
    }

    /**
     * Replaces every case-insensitive match of word in text by using MatchMaskTransform on each
     * match.
     */
    private fun maskAnswer(text: String): String {
        if (word.isNotEmpty()) {
            // The word is used as the regex pattern itself; the empty-word guard above avoids an
            // empty pattern, which would match at every position.
            return Regex(word, RegexOption.IGNORE_CASE).replace(text, MatchMaskTransform())
        }
        return text
    }

    /**
     * Masks the answer in the first example, without bracket stripping, and hides the row for
     * invalid input.
     */
    private fun setFirstExample(example: String?) {
        if (example != null && example.isNotEmpty() && example != "null") {
            // Masking uses the current value of word, so word must already hold the new answer
            // when examples are drawn.
            firstExample = maskAnswer(example)
            binding.tvExample1.text = firstExample
            binding.layoutExample1.visibility = View.VISIBLE
        } else {
            binding.layoutExample1.visibility = View.GONE
        }
        showKeyboard()
    }

    /**
     * Second-row version of setFirstDefinition, with the same validity rule and bracket stripping.
     */
    private fun setSecondDefinition(def: String?) {
        if (def != null && def.isNotEmpty() && def != "null") {
            secondDefinition = stripBrackets(def)
            binding.tvDefinition2.text = secondDefinition
            binding.layoutDefinition2.visibility = View.VISIBLE
        } else {
            binding.layoutDefinition2.visibility = View.GONE
        }
        showKeyboard()
    }

    /**
     * Second-row example: brackets are stripped first and then the answer is masked.
     */
    private fun setSecondExample(example: String?) {
        if (example != null && example.isNotEmpty() && example != "null") {
            // Stripping happens before masking so the pattern is matched against the cleaned
            // sentence.
            secondExample = maskAnswer(stripBrackets(example))
            binding.tvExample2.text = secondExample
            binding.layoutExample2.visibility = View.VISIBLE
        } else {
            binding.layoutExample2.visibility = View.GONE
        }
        showKeyboard()
    }

    /**
     * Posting delays showKeyboard until the view is attached and laid out after the activity
     * resumes.
     */
    override fun onResume() {
        super.onResume()
        binding.hiddenInput.post { showKeyboard() }
    }

    /**
     * When the window gains focus, the keyboard is requested again and the row is centered again,
     * since widths may have changed while focus was away.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            binding.hiddenInput.post { showKeyboard() }
            // Centering is skipped until fetchWord has built the boxes; the box count stands in
            // for the word length.
            if (letterBoxes.isNotEmpty()) {
                val wordLength = letterBoxes.size
                val (boxSize, _, gap) = letterBoxSizes(wordLength)
                scrollLetterBoxes(wordLength, boxSize, gap)
            }
        }
    }
}
