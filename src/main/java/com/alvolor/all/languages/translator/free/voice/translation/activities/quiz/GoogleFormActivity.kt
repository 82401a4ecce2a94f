/*
 * Loads a quiz page into a JavaScript-enabled WebView, times how long the user spends on it, and
 * reports the outcome to the launching screen on back. The page address comes from the "quizUrl"
 * intent extra. After every page load, the WebView client runs a script that passes the page's
 * current address into the bridge object, and the bridge sets the submitted flag. The client also
 * stops the timer once the loaded address marks a form response. On back, the position, URL and
 * submitted flag are returned as the activity result, and onDestroy cancels the timer so it does
 * not outlive the screen.
 */
package com.alvolor.all.languages.translator.free.voice.translation.activities.quiz

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import com.alvolor.all.languages.translator.free.voice.translation.BaseActivity
import com.alvolor.all.languages.translator.free.voice.translation.R
import databinding.GoogleFormBinding
import quiz.ui.BackClickListener
import quiz.ui.ElapsedTimer
import app.util.AnalyticsEvent
import app.util.AnalyticsParam
import app.util.FirstSessionEventLogger
import app.util.LogEventManager
import app.util.PrefsStore
import app.util.bindHeader
import app.util.getPrefs

class GoogleFormActivity : BaseActivity() {
    private var url: String? = null
    /**
     * Stays NO_POSITION (0) when the launcher sends no "position" extra, and is passed back
     * unchanged in the result.
     */
    private var position=NO_POSITION
    lateinit var bindig: GoogleFormBinding
    private lateinit var tinyDb: PrefsStore
    private var timer: CountDownTimer? = null
    var timeMillis: Long = 0
    var timerText: String = "00:00:00"
    /**
     * Only ever set to true, never reset, so navigating away from the response page afterwards
     * still reports the form as submitted.
     */
    private var submitted = false

    companion object {
        const val NO_POSITION = 0
    }

    override fun onBackPressed() {
        // The duration logged is whatever timerText holds at the moment back is pressed.
        LogEventManager.logEvent(this, AnalyticsEvent.QuizFinishEvent.instance, Bundle().apply {
            putString(AnalyticsParam.QuizDurationParam.instance.key, timerText)
        })
        val returnIntent = Intent()
        returnIntent.putExtra("pos", position)
        returnIntent.putExtra("url", url)
        returnIntent.putExtra("is_submit", submitted)
        // The caller reads "pos", "url" and "is_submit" from this intent under result code 91.
        setResult(91, returnIntent)
        finish()
        super.onBackPressed()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindig = GoogleFormBinding.inflate(layoutInflater)
        setContentView(bindig.root)
        tinyDb = getPrefs(this)
        val cronoChronometer =
            ElapsedTimer(this)
        // The returned CountDownTimer is kept so that it can be cancelled both on the response
        // page and in onDestroy.
        timer = cronoChronometer.start()
        bindig.mainToolbar.backButton.visibility = View.VISIBLE
        bindig.mainToolbar.title.visibility = View.GONE
        bindig.mainToolbar.backButton.setOnClickListener(
            BackClickListener(
                this
            )
        )
        val title = getString(R.string.quiz_title)
        bindig.mainToolbar.bindHeader(
            context = this,
            title = title,
            checkFirstEvent = false,
            ::checkIfEventRegisterForFirst,
            ::setFirebaseEvent,
            null
        )
        // Any failure here, including url!! throwing when "quizUrl" is absent, is only printed,
        // leaving the screen with an empty WebView.
        try {
            url = intent.getStringExtra("quizUrl")
            position = intent.getIntExtra("position", NO_POSITION)
            bindig.webView.settings.javaScriptEnabled = true
            bindig.webView.webViewClient = webViewCallbacks
            // Exposes the bridge to page scripts as window.android, which is the name the
            // onPageFinished script calls.
            bindig.webView.addJavascriptInterface(UrlChangeBridge(), "android")
            bindig.webView.loadUrl(url!!)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * Its method is invoked from page JavaScript through the interface registered in onCreate,
     * receiving the page's own window.location.href.
     */
    private inner class UrlChangeBridge {
        @JavascriptInterface
        fun onUrlChange(url: String) {
            // A substring test, so any address containing this text counts, for example one ending
            // in "/formResponse".
            if (url.contains("ormResponse")) {
                submitted = true
            }
        }
    }

    private val webViewCallbacks = object : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            // Reports the current page address back through the "android" bridge
            view.loadUrl("javascript:window.android.onUrlChange(window.location.href);")
            // Hidden after the first load finishes and never shown again for later navigations.
            bindig.progressBar.visibility = View.GONE
            if (url.contains("formResponse")) {
                timer?.cancel()
                timer = null
            }
        }
    }

    /**
     * Returns true only the first time an event name is checked, because the stored value defaults
     * to true and is then written as false; the header binder pairs this with setFirebaseEvent.
     */
    fun checkIfEventRegisterForFirst(eventName: String) = tinyDb.getBooleanDefaultTrue(eventName)
        .also { if (it) tinyDb.putBoolean2(eventName, false) }

    private fun setFirebaseEvent(value: String) = FirstSessionEventLogger.logFirstSessionEvent(
        bindig.root.context,
        value
    )

    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
        timer = null
    }
}
