/*
 * Runs the home translation screen: it keeps the chosen source and target language names and
 * codes, shows them with flags, and lets the user pick, swap or start text or voice input.
 * onCreateView builds the binding, and onViewCreated then sets up tinyDB, the database, the
 * history adapter and the click listeners, so tinyDB can only be used after that step. onResume
 * reloads the four language values from preferences each time the screen returns, and the swap
 * branch of onClick writes them back. Searched history reaches the list through LiveData observed
 * for the view's lifetime.
 */
package com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.translation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import app.databinding.FragmentTranslationBinding
import app.util.FirstSessionEventLogger
import app.util.PrefsStore
import app.util.ServiceRegistry
import app.util.getPrefs
import app.util.isPremium
import app.util.openFromHistory
import app.util.setLanguageFlag
import app.util.truncateCode
import app.database.schema.SearchedHistoryEntity

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.alvolor.all.languages.translator.free.voice.translation.R
import com.alvolor.all.languages.translator.free.voice.translation.activities.history.HistoryActivity
import com.alvolor.all.languages.translator.free.voice.translation.activities.languages.LanguageSelectorActivity
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.MainActivity
import com.alvolor.all.languages.translator.free.voice.translation.database.NoteDatabase
import com.alvolor.all.languages.translator.free.voice.translation.utils.views.RippleViewMic

import historyadapters.TranslationAdapter

class TranslationFragment : Fragment(), View.OnClickListener {
    var srcLangCode: String = ""
    var tarLangCode: String = ""
    /**
     * Shared by both flag buttons, so one language selector opening blocks either button for the
     * next second.
     */
    var lastClickTime: Long = 0

    var srcLangName: String = ""
    var tarLangName: String = ""
    lateinit var binding: FragmentTranslationBinding
    lateinit var tinyDB: PrefsStore
    /**
     * Only picks the rotation direction of the swap icon; the language values are swapped whatever
     * its value.
     */
    var isSwapped = false

    var noteDatabase: NoteDatabase? = null

    var adapter: TranslationAdapter? = null

    /**
     * Set in onAttach and passed to NoteDatabase in onViewCreated.
     */
    var attachedContext: Context? = null

    // Returns true only while the flag is still set, and clears it on that call.
    fun consumeFirstTimeFlag(key: String): Boolean {
        // The default of true makes a key that was never written count as set, so the first call
        // returns true and every later call returns false.
        return if (tinyDB.getBooleanDefaultTrue(key)) {
            tinyDB.putBoolean2(key, false)
            true
        } else {
            false
        }
    }

    fun openLanguageSelector(type: String) {
        // Any type other than "from_source" is logged as a target click; with "from_source" the
        // first-time event becomes "fo_lang_from_click_home".
        val eventName = if (type == "from_source") "fo_lang_from_click" else "fo_lang_to_click"
        if (consumeFirstTimeFlag("can_change_language_from_home")) {
            trackEvent("${eventName}_home")
        }
        // The type extra and request code 3 go to the selector; onResume rereads the stored
        // language values when this fragment is shown again.
        startActivityForResult(Intent(activity, LanguageSelectorActivity::class.java).apply {
            putExtra("from", type)
        }, 3)
    }

    fun trackEvent(eventLogName: String) {
        // Reads the context from the binding, so this works only after onCreateView has set it.
        FirstSessionEventLogger.logFirstSessionEvent(binding.root.context, eventLogName)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.attachedContext = context
    }

    override fun onClick(v: View?) {
        if (v != null) {
            if (v.id == R.id.sourceLanguageFlag) {
                // Debounce: a tap at 5000 ms followed by one at 5600 ms gives 600 < 1000, so the
                // second tap is ignored.
                if (SystemClock.elapsedRealtime() - lastClickTime >= 1000) {
                    lastClickTime = SystemClock.elapsedRealtime()
                    openLanguageSelector("from_source")
                }
                return
            } else if (v.id == R.id.targetLanguageFlag) {
                if (SystemClock.elapsedRealtime() - lastClickTime >= 1000) {
                    lastClickTime = SystemClock.elapsedRealtime()
                    openLanguageSelector("from_target")
                }
                return
            } else if (v.id == R.id.swap) {
                if (isSwapped) {
                    isSwapped = false
                    // rotation() sets an absolute angle, so the icon alternates between 180 and
                    // -180 degrees on each tap.
                    binding.swap.animate().rotation(-180f).start()
                } else {
                    isSwapped = true
                    binding.swap.animate().rotation(180f).start()
                }

                val tempLanguageName = srcLangName
                val tempLanguageCodeName = tarLangName
                val tempLanguage = srcLangCode
                val tempLanguageCode = tarLangCode

                // The temporaries are crossed over, so source takes the old target name and code
                // and target takes the old source ones.
                srcLangName = tempLanguageCodeName
                tarLangName = tempLanguageName
                srcLangCode = tempLanguageCode
                tarLangCode = tempLanguage


                // Writing all four keys keeps the swap after onResume, which reads these same keys
                // back.
                tinyDB.putString2("src_lang_code", srcLangCode)
                tinyDB.putString2("src_lang_name", srcLangName)
                tinyDB.putString2("tar_lang_name", tarLangName)
                tinyDB.putString2("tar_lang_code", tarLangCode)

                binding.tvSrcLang.text = srcLangName
                binding.tvTarLang.text = tarLangName

                // Flags are chosen by language name, not by code.
                setLanguageFlag(
                    srcLangName,
                    binding.ivSrcLang,
                )
                setLanguageFlag(
                    tarLangName,
                    binding.ivTarLang
                )
                // Truncation changes only the shown text; srcLangName and tarLangName keep the
                // full names used for flags and storage.
                binding.tvSrcLang.text = binding.tvSrcLang.text.toString().truncateCode()
                binding.tvTarLang.text = binding.tvTarLang.text.toString().truncateCode()

                if (consumeFirstTimeFlag("home_lang_swap")) {
                    trackEvent("fo_lang_swap_click_home")
                }

                return
            } else if (v.id == R.id.inputText) {
                (activity as? MainActivity)?.openInputActivity("from_text")
                return
            } else if (v.id == R.id.ivRecord) {
                (activity as? MainActivity)?.openInputActivity("from_mic")
                return
            } else if (v.id == R.id.tvHistory) {
                startActivity(Intent(requireActivity(), HistoryActivity::class.java))
                return
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates the layout by its resource id; every lookup below searches this view.
        val view = inflater.inflate(2131558576, container, false)

        // Looks the children up in order and fails on the first one that is missing.
        fun <T : View> findRequiredView(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Lookups whose results are not kept still check that these views exist, so a layout
        // without them fails here.
        findRequiredView<AppBarLayout>(2131361914)
        findRequiredView<ImageView>(2131361958)
        findRequiredView<ImageView>(2131361980)
        findRequiredView<ConstraintLayout>(2131362083)
        findRequiredView<ImageView>(2131362393)
        findRequiredView<ImageView>(2131362424)
        val ivSrcLang = findRequiredView<ImageView>(2131362388)
        val swap = findRequiredView<ImageView>(R.id.swap)
        val ivTarLang = findRequiredView<ImageView>(2131362390)
        findRequiredView<ImageView>(2131362453)
        findRequiredView<RelativeLayout>(2131362470)
        val sourceLanguageFlag = findRequiredView<RelativeLayout>(R.id.sourceLanguageFlag)
        val targetLanguageFlag = findRequiredView<RelativeLayout>(R.id.targetLanguageFlag)
        findRequiredView<ImageView>(2131362486)
        val contentLayout = findRequiredView<ConstraintLayout>(2131362526)
        val ivRecord = findRequiredView<RippleViewMic>(R.id.ivRecord)
        val rvHistory = findRequiredView<RecyclerView>(2131362975)
        val collapsingToolbar = findRequiredView<CollapsingToolbarLayout>(2131363159)
        val headerText = findRequiredView<TextView>(2131363216)
        val inputText = findRequiredView<TextView>(R.id.inputText)
        val tvHistory = findRequiredView<TextView>(2131363250)
        val tvSrcLang = findRequiredView<TextView>(2131363191)
        val tvTarLang = findRequiredView<TextView>(2131363192)
        val bottomView = findRequiredView<View>(2131363303)

        // Casting assumes the layout root is a CoordinatorLayout, and any other root throws
        // ClassCastException.
        val root = view as CoordinatorLayout
        // The binding holds only the views assigned above and the root.
        binding = FragmentTranslationBinding(
            root, ivSrcLang, swap, ivTarLang,
            sourceLanguageFlag, targetLanguageFlag, contentLayout, ivRecord, rvHistory,
            collapsingToolbar, headerText, inputText, tvHistory, tvSrcLang,
            tvTarLang, bottomView
        )
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes focus from the collapsing toolbar as the view is torn down.
        binding.collapsingToolbar.clearFocus()
        ServiceRegistry.navigator = {}
        ServiceRegistry.mediatorListener = {}
        ServiceRegistry.onShutdownCallback = {}
    }

    override fun onResume() {
        super.onResume()

        // Each value that is stored empty is given a default and written back, so a fresh install
        // shows English/en to Spanish/es and later reads find stored values.
        srcLangName = tinyDB.getString("src_lang_name")
        if (srcLangName == "") {
            srcLangName = "English"
            tinyDB.putString2("src_lang_name", srcLangName)
        }
        // The name is shown in full here and truncated only at the end, after the flags are chosen
        // from the full names.
        binding.tvSrcLang.text = srcLangName
        srcLangCode = tinyDB.getString("src_lang_code")
        if (srcLangCode == "") {
            srcLangCode = "en"
            tinyDB.putString2("src_lang_code", srcLangCode)
        }
        tarLangName = tinyDB.getString("tar_lang_name")
        if (tarLangName == "") {
            tarLangName = "Spanish"
            tinyDB.putString2("tar_lang_name", tarLangName)
        }
        binding.tvTarLang.text = tarLangName
        tarLangCode = tinyDB.getString("tar_lang_code")
        if (tarLangCode == "") {
            tarLangCode = "es"
            tinyDB.putString2("tar_lang_code", tarLangCode)
        }
        setLanguageFlag(
            srcLangName,
            binding.ivSrcLang,
        )
        setLanguageFlag(
            tarLangName,
            binding.ivTarLang,
        )
        // Same truncation as the swap branch, so both paths show the labels the same way.
        binding.tvSrcLang.text = binding.tvSrcLang.text.toString().truncateCode()
        binding.tvTarLang.text = binding.tvTarLang.text.toString().truncateCode()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // tinyDB is first assigned here; onResume and the click handlers depend on it, and both
        // run after this point in the lifecycle.
        tinyDB = binding.root.context.getPrefs()
        noteDatabase = NoteDatabase.getInstance(attachedContext)
        adapter = TranslationAdapter()

        // With no item animator, history updates redraw without animation.
        binding.rvHistory.setItemAnimator(null)
        binding.rvHistory.setAdapter(adapter)
        binding.rvHistory.setFocusable(false)
        // Focus is moved to the content layout rather than the list, which was made unfocusable
        // just before.
        binding.contentLayout.requestFocus()


        // Observing with viewLifecycleOwner ends updates when the view is destroyed; a null
        // result leaves the adapter's current list in place.
        noteDatabase?.searchedHistoryDao()?.getAllHistory()?.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                adapter?.setList(it)
            }
        })

        // These callbacks are set on a shared registry, so the last fragment to reach this point
        // owns them.
        ServiceRegistry.navigator = {
        }
        (activity as? MainActivity)?.let {
            it.isPremium()
        }

        // Ends at once when the fragment is detached. A null item does nothing. The history-click
        // event is tracked only while its first-time flag can be consumed. The language pair is
        // saved and the item opened in the input screen only under MainActivity; otherwise just
        // the fragment fields change.
        ServiceRegistry.mediatorListener = listener@{
            if (activity == null) {
                return@listener
            }
            val item: SearchedHistoryEntity? = it
            if (item != null) {
                if (consumeFirstTimeFlag("fo_history_click")) {
                    trackEvent("fo_history_click")
                }
                srcLangName = item.srcLang
                srcLangCode = item.srcCode
                tarLangName = item.tarLang
                tarLangCode = item.tarCode
                val host = activity
                if (host is MainActivity) {
                    tinyDB.putString2("src_lang_name", srcLangName)
                    tinyDB.putString2("src_lang_code", srcLangCode)
                    tinyDB.putString2("tar_lang_name", tarLangName)
                    tinyDB.putString2("tar_lang_code", tarLangCode)
                    openFromHistory(host, item, "main")
                }
            }
        }
        ServiceRegistry.onShutdownCallback = {
            try {
                // finishAffinity closes this activity and the ones below it in the same task; any
                // failure, such as requireActivity throwing when detached, is ignored.
                requireActivity().finishAffinity()
            } catch (e: Exception) {
            }
        }

        // These five views send their taps to onClick, which branches on the view id.
        binding.sourceLanguageFlag.setOnClickListener(this)
        binding.targetLanguageFlag.setOnClickListener(this)
        binding.swap.setOnClickListener(this)
        binding.inputText.setOnClickListener(this)
        binding.ivRecord.setOnClickListener(this)
        // The history label opens HistoryActivity directly, without the shared debounce.
        binding.tvHistory.setOnClickListener {
            startActivity(Intent(requireActivity(), HistoryActivity::class.java))
        }
    }
}
