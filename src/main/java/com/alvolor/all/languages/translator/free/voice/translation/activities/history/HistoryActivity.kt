/*
 * Shows the saved translation history in a list and keeps the current source and target languages
 * loaded. onCreate binds the layout by hand, attaches a TranslationAdapter to the recycler view,
 * and observes the history query of the shared NoteDatabase so that a HistoryObserverHandler built
 * on this activity receives each new result. The back button and, for non-premium users, a native
 * ad in the frame are wired at the same time. onResume reloads the four public language fields
 * from preferences, so they hold usable values whenever the activity is in the foreground.
 */
package com.alvolor.all.languages.translator.free.voice.translation.activities.history

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.alvolor.all.languages.translator.free.voice.translation.R
import com.alvolor.all.languages.translator.free.voice.translation.adsmanager.showNativeAd
import com.alvolor.all.languages.translator.free.voice.translation.database.NoteDatabase
import com.alvolor.all.languages.translator.free.voice.translation.activities.history.ActivityHistoryBinding
import historyadapters.TranslationAdapter
import historylisteners.HistoryClickListener
import historylisteners.HistoryObserverHandler
import app.util.PrefsStore
import app.util.getPrefs
import app.util.isPremium
import app.util.showView

class HistoryActivity : AppCompatActivity() {

    /**
     * Created in onCreate; it stays null until then.
     */
    var adapter: TranslationAdapter? = null
    @JvmField
    var srcLangName = ""
    var tarLangCode = ""
    private var noteDatabase: NoteDatabase? = null
    private lateinit var tinyDB: PrefsStore
    var srcLangCode = ""
    var tarLangName = ""
    /**
     * Assigned in onCreate before setContentView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityHistoryBinding

    companion object {
        const val START_INDEX = 0

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bind the layout by hand; a missing view fails with its resource name
        val view = layoutInflater.inflate(R.layout.activity_history, null, false)
        val headerLayout = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.headerLayout)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.headerLayout))
        val frameQuiz = ViewBindings.findChildViewById<FrameLayout>(view, R.id.frameQuiz)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.frameQuiz))
        val backButton = ViewBindings.findChildViewById<ImageView>(view, R.id.backButton)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.backButton))
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.recyclerView))
        // topBar and titleText are only checked for presence; the binding does not keep them.
        ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.topBar)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.topBar))
        ViewBindings.findChildViewById<TextView>(view, R.id.titleText)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.titleText))
        // The inflated root must be a ConstraintLayout, or this cast throws ClassCastException.
        binding = ActivityHistoryBinding(frameQuiz, backButton, headerLayout, view as ConstraintLayout, recyclerView)
        setContentView(binding.root)
        // The root's context is this activity. The store must be set here because onResume reads
        // it right after onCreate.
        tinyDB = binding.root.context.getPrefs()

        noteDatabase = NoteDatabase.getInstance(this)
        adapter = TranslationAdapter()

        binding.recyclerView.itemAnimator = null // Disable item change animations (e.g., fade or resize)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.isFocusable = false

        // Registered with this activity as lifecycle owner. If the database, DAO or query is null,
        // no observer is added and the list stays empty.
        noteDatabase?.searchedHistoryDao()?.allHistory?.observe(this@HistoryActivity, HistoryObserverHandler(this))

        binding.backButton.setOnClickListener(HistoryClickListener(this))
        // Premium users get no ad, and the frame is left as inflated.
        if (!isPremium())
            showNativeAd(this@HistoryActivity, binding.frameQuiz, R.layout.native_ad, "history", { binding.frameQuiz.showView() }, null)
    }

    override fun onResume() {
        super.onResume()
        // Each pair follows the same rule: an empty stored value is replaced by a default and
        // written back. For example, on first launch getString gives "", so srcLangName becomes
        // "English" and later reads return it.
        srcLangName = tinyDB.getString("src_lang_name")
        if (srcLangName == "") {
            srcLangName = "English"
            tinyDB.putString2("src_lang_name", srcLangName)
        }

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
        tarLangCode = tinyDB.getString("tar_lang_code")
        if (tarLangCode == "") {
            tarLangCode = "es"
            tinyDB.putString2("tar_lang_code", tarLangCode)
        }

    }
}
