/*
 * Watches for the AppLovin fullscreen ad activity and classifies the ad it shows by reading the
 * creative HTML out of its WebView. init registers activity lifecycle callbacks once. On each
 * resume of that activity, the callback finds a WebView in the decor view, reads HTML and JSON
 * through reflection in extractAdInfo, and classifies the HTML with detectPageType. The result is
 * stored in InitStatusHolder and passed to onResult. A PageCheckTask is then posted on the
 * main-thread handler to keep checking, with at most one task pending at a time, and destroying
 * the activity calls reset so that init can run again.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.applovin.impl.sdk.ad.AppLovinAdImpl
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.lang.ref.WeakReference
import java.lang.reflect.Field

internal object AppLovinWebViewDetector {

    /**
     * Set by init and cleared by reset; PageCheckTask reads it to end its polling loop, and while
     * it is true further init calls do nothing.
     */
    internal var initialized = false
    private var debugHtml = false

    /**
     * Cancels the pending task before dropping the handler, because removeCallbacks must go to the
     * handler the task was posted on; an exception from unregistering is swallowed so the
     * remaining fields are still cleared.
     */
    fun reset() {
        initialized = false
        pendingTask?.let { handler?.removeCallbacks(it) }
        pendingTask = null
        handler = null
        lastWebView = null
        lastActivity = null
        lastActivityHash = null
        lifecycleCallbacks?.let {
            try {
                application?.unregisterActivityLifecycleCallbacks(it)
            } catch (ignored: Throwable) {
            }
        }
        lifecycleCallbacks = null
        application = null
    }

    /**
     * The one recheck task currently posted; each new post first removes this one so two polling
     * loops never run at once.
     */
    private var pendingTask: PageCheckTask? = null
    internal var handler: Handler? = null
    /**
     * Held weakly so the detector does not keep a finished ad screen or its views alive;
     * PageCheckTask prefers lastWebView over its own view.
     */
    internal var lastWebView: WeakReference<WebView>? = null
    internal var lastActivity: WeakReference<Activity>? = null
    @JvmField internal var lifecycleCallbacks: Application.ActivityLifecycleCallbacks? = null
    private var application: Application? = null
    /**
     * Identity hash of the last resumed fullscreen activity, used only when
     * DebugFlags.logActivityChanges is set to skip a repeated resume of the same instance.
     */
    private var lastActivityHash: Int? = null

    private val htmlLogCategory = Category("MAX-HTML")
    private val jsonLogCategory = Category("MAX-JSON")

    fun init(
        application: Application,
        category: Category,
        logTag: String,
        htmlDebug: Boolean,
        onResult: (CreativeType) -> Unit
    ) {
        // A second call keeps the first application, handler and callback, and ignores its own
        // arguments until reset runs.
        if (initialized) return
        initialized = true
        this.application = application
        // The handler runs every recheck on the main thread, where the views and the WebView are
        // touched.
        handler = Handler(Looper.getMainLooper())
        AppLovinWebViewDetector.debugHtml = htmlDebug

        val callbacks = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                // Only the AppLovin fullscreen ad activity is inspected; resumes of every other
                // activity return here.
                if (activity.javaClass.name != "com.applovin.adview.AppLovinFullscreenActivity") return
                if (DebugFlags.logActivityChanges) {
                    val h = System.identityHashCode(activity)
                    if (lastActivityHash == h) {
                        XMediatorLogger.debug(category) { "[$logTag] deferred: activity resumed skipped" }
                        return
                    }
                    lastActivityHash = h
                }
                lastActivity = WeakReference(activity)
                XMediatorLogger.debug(category) { "[$logTag] deferred: activity resumed" }

                // A resume that arrives after reset has cleared the state logs and stops here.
                if (!initialized) {
                    XMediatorLogger.debug(category) { "[$logTag] deferred: detector not initialized" }
                    return
                }
                val decor = activity.window?.decorView
                if (decor == null) {
                    XMediatorLogger.debug(category) { "[$logTag] injection skipped: decor==null" }
                    return
                }
                // The WebView may not exist yet at resume, so a null result still posts a task
                // with no view, and that task later searches lastActivity's decor view itself.
                val wv = findWebView(decor)
                if (wv == null) {
                    XMediatorLogger.debug(category) { "[$logTag] deferred: no webview found on creation" }
                    // still schedule recheck to pick up late loads
                    val task = PageCheckTask(null, category, logTag, onResult)
                    pendingTask?.let { handler?.removeCallbacks(it) }
                    pendingTask = task
                    handler?.post(task)
                    return
                }
                // Any exception from reflection or detection is reported as ERROR instead of
                // escaping the lifecycle callback.
                try {
                    val info = extractAdInfo(wv)
                    info.json?.let { json -> XMediatorLogger.debug(jsonLogCategory) { json } }
                    val html = info.html
                    // Missing or empty HTML reports nothing here and leaves the result to the
                    // recheck task.
                    if (!html.isNullOrEmpty()) {
                        val numericType = detectPageType(html, category, logTag)
                        XMediatorLogger.debug(category) { "[$logTag] fallback: html ${html.length} chars, numericType=$numericType" }
                        // Optional: log full HTML if debug flag enabled
                        if (debugHtml) {
                            XMediatorLogger.debug(htmlLogCategory) { html }
                        }
                        InitStatusHolder.status = numericType
                        onResult(numericType)
                    } else if (!DebugFlags.scheduleRecheck) {
                        val task = PageCheckTask(wv, category, logTag, onResult)
                        pendingTask?.let { handler?.removeCallbacks(it) }
                        pendingTask = task
                        handler?.post(task)
                    }
                } catch (t: Throwable) {
                    XMediatorLogger.error(category) { "[$logTag] injection failed: ${t::class.java.simpleName}:${t.message}" }
                    InitStatusHolder.status = CreativeType.ERROR
                    onResult(CreativeType.ERROR)
                }
                // When DebugFlags.scheduleRecheck is set, the polling task starts even after a
                // result has been reported, so later page changes in the same ad can still produce
                // a new type.
                if (DebugFlags.scheduleRecheck) {
                    val task = PageCheckTask(wv, category, logTag, onResult)
                    pendingTask?.let { handler?.removeCallbacks(it) }
                    pendingTask = task
                    handler?.post(task)
                }
            }

            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {
                if (activity.javaClass.name == "com.applovin.adview.AppLovinFullscreenActivity") {
                    XMediatorLogger.debug(category) { "[$logTag] fullscreen activity destroyed" }
                    // Closing the ad screen clears all state and unregisters these callbacks, so
                    // the next ad needs a fresh init call.
                    reset()
                }
            }
        }
        application.registerActivityLifecycleCallbacks(callbacks)
        lifecycleCallbacks = callbacks
    }

    // Ad HTML and JSON response read from an AppLovin WebView
    internal data class MaxAdInfo(@JvmField val html: String?, val json: String?)

    /**
     * Depth-first search of the view tree. In a ViewGroup, the first child result whose class name
     * is com.applovin.impl.adview.b or contains "applovin" is returned at once; otherwise the
     * first WebView found in child order is returned. For example, children [plain WebView,
     * AppLovin WebView] give the AppLovin one, and two plain WebViews give the first. Views that
     * are neither a WebView nor a ViewGroup give null.
     */
    internal fun findWebView(root: View): WebView? {
        when (root) {
            is WebView -> {
                val name = root.javaClass.name
                if (name == "com.applovin.impl.adview.b" || name.contains("applovin", ignoreCase = true)) return root
                return root
            }
            is ViewGroup -> {
                var fallback: WebView? = null
                for (i in 0 until root.childCount) {
                    val c = findWebView(root.getChildAt(i))
                    if (c != null) {
                        val name = c.javaClass.name
                        if (name == "com.applovin.impl.adview.b" || name.contains("applovin", ignoreCase = true)) return c
                        if (fallback == null) fallback = c
                    }
                }
                return fallback
            }
            else -> return null
        }
    }

    /**
     * Returns MaxAdInfo(null, null) for a WebView without an AppLovin class name, for a missing or
     * null field e, and for any thrown error; JSON is filled in only when DebugFlags.logJson is
     * set and the object is an AppLovinAdImpl.
     */
    internal fun extractAdInfo(webView: WebView): MaxAdInfo {
        return try {
            val clz = webView.javaClass
            if (clz.name != "com.applovin.impl.adview.b" && !clz.name.contains("applovin", ignoreCase = true)) return MaxAdInfo(null, null)
            // find the field 'e' that holds the ad object
            var c: Class<*>? = clz
            var eField: Field? = null
            // getDeclaredField looks at only one class, so the loop climbs the superclasses until
            // it finds field e or the chain ends.
            while (c != null) {
                try { eField = c.getDeclaredField("e"); break } catch (ignored: NoSuchFieldException) { c = c.superclass }
            }
            if (eField == null) return MaxAdInfo(null, null)
            eField.isAccessible = true
            val adImpl = eField.get(webView) ?: return MaxAdInfo(null, null)

            // Fetch originalFullResponse as JSON if debug enabled
            var jsonStr: String? = null
            if (DebugFlags.logJson) {
                val ad = adImpl as? AppLovinAdImpl
                jsonStr = ad?.originalFullResponse?.toString()
            }

            // Try field 'n' first
            var c2: Class<*>? = adImpl.javaClass
            var nField: Field? = null
            while (c2 != null) {
                try { nField = c2.getDeclaredField("n"); break } catch (ignored: NoSuchFieldException) { c2 = c2.superclass }
            }
            nField?.isAccessible = true
            val htmlFromN = (nField?.get(adImpl) as? String)
            // Field n is used when it holds a non-empty string; otherwise the fallback scan below
            // runs.
            if (!htmlFromN.isNullOrEmpty()) return MaxAdInfo(htmlFromN, jsonStr)

            // Fallback: first field holding an HTML-like string
            adImpl.javaClass.declaredFields.forEach { f ->
                if (f.type == String::class.java) {
                    f.isAccessible = true
                    val s = f.get(adImpl) as? String
                    if (s != null) {
                        val ls = s.lowercase()
                        if ("<html" in ls || "<body" in ls || "<a " in ls || "<button" in ls) {
                            return MaxAdInfo(s, jsonStr)
                        }
                    }
                }
            }
            // When no HTML is found, the JSON is still returned so that callers can log it.
            MaxAdInfo(null, jsonStr)
        } catch (ignored: Throwable) {
            MaxAdInfo(null, null)
        }
    }

    /**
     * Looks only at the first "controlbutton" key in the lowercased HTML. NEXT needs the twoarrows
     * style, a textdefinition whose text is next within 200 characters, and no redirect in any
     * actions array. CTA needs twoarrows, google play text and a redirect. Every other case,
     * including a missing key, gives UNKNOWN.
     */
    internal fun detectPageType(html: String, category: Category, logTag: String): CreativeType {
        val low = html.lowercase()
        var numericType: CreativeType? = null
        val key = "\"controlbutton\""
        val idx = low.indexOf(key)
        var twoArrows = false
        var hasNext: Boolean
        var hasGoogle: Boolean
        var hasRedirect: Boolean
        if (idx >= 0) {
            // Only up to 2500 characters from the key are searched, clamped at the end of the
            // string; for example, a key at index 9000 in a 10000-character page scans 9000 to
            // 10000.
            val endExc = (idx + 2500).coerceAtMost(low.length)
            val snippet = low.substring(idx, endExc)
            twoArrows = snippet.contains("\"style\":\"twoarrows\"")
            hasNext = Regex("\"textdefinition\"[\\s\\S]{0,200}?\"text\"\\s*:\\s*\"\\s*next\\s*\"", setOf(RegexOption.DOT_MATCHES_ALL)).containsMatchIn(snippet)
            hasGoogle = Regex("\"textdefinition\"[\\s\\S]{0,200}?\"text\"\\s*:\\s*\"\\s*google play\\s*\"", setOf(RegexOption.DOT_MATCHES_ALL)).containsMatchIn(snippet)
            // join the contents of all actions arrays and test for redirect
            val actionsRegex = Regex("\"actions\"\\s*:\\s*\\[(.*?)\\]", setOf(RegexOption.DOT_MATCHES_ALL))
            // Each lazy match captures an actions array up to its first closing bracket; the
            // captures are joined with commas so a single contains check covers all of them.
            val actionsBlob = actionsRegex.findAll(snippet).joinToString(",") { it.groupValues[1] }
            hasRedirect = actionsBlob.contains("redirect")
            if (twoArrows && hasNext && !hasRedirect) numericType = CreativeType.NEXT
            // NEXT requires no redirect and CTA requires one, so the two rules never both match
            // and their order does not matter.
            if (twoArrows && hasGoogle && hasRedirect) numericType = CreativeType.CTA
        }else{
            hasNext = false
            hasGoogle = false
            hasRedirect = false
        }
        // Runs even when the key is missing, in which case every flag logs as false.
        XMediatorLogger.debug(category) {
            "$logTag (after page ready): " +
                    "twoArrows=$twoArrows, next=$hasNext, " +
                    "hasGooglePlay=$hasGoogle, redirect=$hasRedirect"
        }

        return numericType ?: CreativeType.UNKNOWN
    }

}
