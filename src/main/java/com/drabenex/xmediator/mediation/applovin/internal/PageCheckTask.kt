/*
 * Polls the ad WebView every 1500 ms on the detector's handler, running extraction and page
 * classification again on each pass. It reports a type only when the type is known and differs
 * from the last one this task reported. It reposts itself at the end of every run, and stops once
 * the detector is no longer initialized or reset removes it from the handler.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.webkit.WebView
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.lang.ref.WeakReference

internal class PageCheckTask(
    private val webView: WebView?,
    private val category: Category,
    private val logTag: String,
    private val onResult: (CreativeType) -> Unit
) : Runnable {
    /**
     * Kept per task, so a new task posted on the next resume reports its first type again.
     */
    private var lastType: CreativeType? = null

    override fun run() {
        if (!AppLovinWebViewDetector.initialized) return
        // Prefers the detector's shared lastWebView, then the view passed at construction, then a
        // new search of the last activity's decor view, and caches any view it finds for later
        // runs.
        val chosen = AppLovinWebViewDetector.lastWebView?.get() ?: webView ?: run {
            val decor = AppLovinWebViewDetector.lastActivity?.get()?.window?.decorView
            decor?.let { AppLovinWebViewDetector.findWebView(it) }?.also { found ->
                AppLovinWebViewDetector.lastWebView = WeakReference(found)
                XMediatorLogger.debug(category) { "[$logTag] PageCheckTask: found ${found.javaClass.simpleName}" }
            }
        }
        var numericType = CreativeType.UNKNOWN

        if (chosen != null) {
            val info = AppLovinWebViewDetector.extractAdInfo(chosen)
            val html = info.html
            if (!html.isNullOrEmpty()) {
                numericType = AppLovinWebViewDetector.detectPageType(html, category, logTag)
                XMediatorLogger.debug(category) { "[$logTag] (after page ready): ${html.length} chars" }
            } else {
                XMediatorLogger.debug(category) { "[$logTag] deferred: html not available" }
            }
        }

        // UNKNOWN, which includes the cases with no view or no HTML, never replaces an earlier
        // report.
        if (numericType != CreativeType.UNKNOWN && numericType != lastType) {
            lastType = numericType
            InitStatusHolder.status = numericType
            onResult(numericType)
        }
        AppLovinWebViewDetector.handler?.postDelayed(this, 1500)
    }
}
