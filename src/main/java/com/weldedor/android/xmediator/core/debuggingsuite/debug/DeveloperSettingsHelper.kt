/*
 * Gives the debugging suite its developer tools: a persisted fake country code and launchers for
 * the diagnostic screens of optional mediation adapters. The country code is kept in a preferences
 * DataStore and mirrored in memory in `customCountryCode`. `setDataStore` must be called first,
 * because until then writes are skipped and nothing is loaded. Each launcher loads an adapter
 * helper class by name through reflection and invokes a static method on it. When that fails, a
 * warning is logged with the exception's stack trace, and only the AdInspector launcher then
 * retries directly against the MobileAds class.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.debug

import android.app.Activity
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.lang.reflect.Method
import java.lang.reflect.Proxy

internal object DeveloperSettingsHelper {

    /**
     * Preference key under which the uppercased fake country code is stored; both the load and the
     * writes use it.
     */
    private val fakeCountryCodeKey: Preferences.Key<String> = stringPreferencesKey("x3m_fake_country_code")
    private var dataStore: DataStore<Preferences>? = null
    /**
     * In-memory mirror of the stored code, read synchronously by other code. It keeps its previous
     * value until the asynchronous load or write that updates it finishes.
     */
    var customCountryCode: String? = null

    /**
     * Keeps the store for later writes and starts a background read of the first emitted
     * preferences snapshot. A missing key leaves `customCountryCode` null.
     */
    fun setDataStore(dataStore: DataStore<Preferences>) {
        DeveloperSettingsHelper.dataStore = dataStore
        // Loads the stored fake country code once
        CoroutineScope(Dispatchers.IO).launch {
            customCountryCode = DeveloperSettingsHelper.dataStore?.data?.first()?.get(fakeCountryCodeKey)
        }
    }

    /**
     * Persists on IO without blocking the caller. Null or empty input removes the key; anything
     * else is stored uppercased, so "us" becomes "US". `edit` suspends until the write finishes,
     * and only then is the mirror updated to the uppercased input or null. If no store was set,
     * the edit is skipped but the mirror is still updated.
     */
    fun setFakeCountryCode(countryCode: String?) {
        CoroutineScope(Dispatchers.IO).launch {
            dataStore?.edit {
                XMediatorLogger.debug(Category.debuggingSuite) { "Setting fake country code: $countryCode" }
                if (!countryCode.isNullOrEmpty()) {
                    it[fakeCountryCodeKey] = countryCode.uppercase()
                } else {
                    it.remove(fakeCountryCodeKey)
                }
            }
            customCountryCode = countryCode?.takeIf { it.isNotEmpty() }?.uppercase()
        }
    }

    /**
     * Tries the adapter's helper first and passes it a Runnable that logs the close. Any
     * exception, such as a class or method not found or one thrown inside the invoked method,
     * leads to the direct fallback.
     */
    fun openGoogleAdInspector(context: Context) {
        try {
            val adInspectorUtilsClass = Class.forName("com.drabenex.xmediator.mediation.google_ads.utils.AdInspectorUtilsKt")
            val openAdInspector = adInspectorUtilsClass.getMethod("openAdInspector", Context::class.java, Runnable::class.java)
            openAdInspector.invoke(null, context, createAdInspectorClosedCallback())
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.debuggingSuite) { buildAdInspectorErrorMessage(e) }
            openGoogleAdInspectorFallback(context)
        }
    }

    /**
     * A null `adSdk` is rejected before any reflection. Reflection failures are only logged, and
     * there is no fallback.
     */
    fun openMibeFenIntegrationDashboard(adSdk: String?) {
        if (adSdk == null) {
            XMediatorLogger.warning(Category.debuggingSuite) { "Couldn't open MibeFen's Integration Dashboard through adapter: adSdk is null" }
            return
        }
        try {
            val mibeFenUtilsClass = Class.forName("com.weldedor.xmediator.tools.mibefen.utils.MibeFenUtilsKt")
            val openMibeFenIntegrationDashboard = mibeFenUtilsClass.getMethod("openIntegrationDashboard", String::class.java)
            openMibeFenIntegrationDashboard.invoke(null, adSdk)
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.debuggingSuite) { buildMibeFenErrorMessage(e) }
        }
    }

    /**
     * Uses the same helper class as `openMaxMediationDebugger` but a different method name.
     * Failures are only logged.
     */
    fun openCreativeDebugger(context: Context) {
        try {
            val applovinMaxUtilsClass = Class.forName("com.drabenex.xmediator.mediation.applovin.max.MaxDebuggerUtilsKt")
            val openCreativeDebugger = applovinMaxUtilsClass.getMethod("openCreativeDebugger", Context::class.java)
            openCreativeDebugger.invoke(null, context)
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.debuggingSuite) { buildMaxCreativeDebuggerErrorMessage(e) }
        }
    }

    /**
     * Needs an Activity rather than a Context, matching the parameter type looked up on the
     * helper.
     */
    fun openFairbidTestSuite(activity: Activity) {
        try {
            val fairbidUtilsClass = Class.forName("com.drabenex.xmediator.mediation.fairbid.utils.TestSuiteUtilsKt")
            val openFairbidTestSuite = fairbidUtilsClass.getMethod("openTestSuite", Activity::class.java)
            openFairbidTestSuite.invoke(null, activity)
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.debuggingSuite) { buildFairbidErrorMessage(e) }
        }
    }

    /**
     * Calls MobileAds.openAdInspector(Context, OnAdInspectorClosedListener) without a compile-time
     * dependency. Because the listener type is loaded only at runtime, the listener is built as a
     * dynamic proxy.
     */
    private fun openGoogleAdInspectorFallback(context: Context) {
        try {
            XMediatorLogger.debug(Category.debuggingSuite) { adInspectorFallbackMessage() }

            val adInspectorListenerClass = Class.forName("com.google.android.gms.ads.OnAdInspectorClosedListener")
            val mobileAdsClass = Class.forName("com.google.android.gms.ads.MobileAds")
            val openAdInspectorMethod = mobileAdsClass.getMethod(
                "openAdInspector",
                Context::class.java,
                adInspectorListenerClass,
            )

            // The proxy is created with the listener's own class loader, so it implements the same
            // interface type that the looked-up method expects.
            val listenerProxy = Proxy.newProxyInstance(
                adInspectorListenerClass.classLoader,
                arrayOf(adInspectorListenerClass),
            ) { proxy, method, args ->
                handleAdInspectorProxyInvoke(proxy, method, args)
            }

            // Static method, so the receiver passed to invoke is null.
            openAdInspectorMethod.invoke(null, context, listenerProxy)
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.debuggingSuite) { buildAdInspectorFallbackErrorMessage(e) }
        }
    }

    /**
     * Failures are logged with the exception's stack trace; no fallback is attempted.
     */
    fun openLevelPlayTestSuite(context: Context) {
        try {
            val levelplayUtilsClass = Class.forName("com.drabenex.xmediator.mediation.levelplay.LevelPlayExtensionsKt")
            val openLevelPlayTestSuite = levelplayUtilsClass.getMethod("openIntegrationTestSuite", Context::class.java)
            openLevelPlayTestSuite.invoke(null, context)
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.debuggingSuite) { buildLevelPlayErrorMessage(e) }
        }
    }

    fun openMaxMediationDebugger(context: Context) {
        try {
            val applovinMaxUtilsClass = Class.forName("com.drabenex.xmediator.mediation.applovin.max.MaxDebuggerUtilsKt")
            val openMediationDebugger = applovinMaxUtilsClass.getMethod("openMediationDebugger", Context::class.java)
            openMediationDebugger.invoke(null, context)
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.debuggingSuite) { buildMaxMediationDebuggerErrorMessage(e) }
        }
    }

    /**
     * Shared by both AdInspector paths, so the close produces the same log line whichever path
     * opened it.
     */
    private fun createAdInspectorClosedCallback(): Runnable {
        return Runnable {
            XMediatorLogger.debug(Category.debuggingSuite) { adInspectorClosedMessage() }
        }
    }

    private fun adInspectorClosedMessage(): String {
        return "Google's AdInspector closed."
    }

    /**
     * Every call on the listener proxy arrives here. Only `onAdInspectorClosed` has an effect,
     * logging the close; every call returns null.
     */
    private fun handleAdInspectorProxyInvoke(proxy: Any?, method: Method, args: Array<Any?>?): Any? {
        if (method.name == "onAdInspectorClosed") {
            createAdInspectorClosedCallback().run()
        }
        return null
    }

    /**
     * Logged only when both the adapter path and the direct fallback have failed.
     */
    private fun buildAdInspectorFallbackErrorMessage(e: Exception): String {
        return "Couldn't open Google's AdInspector using fallback: ${e.message}, , stacktrace: ${stackTraceToString(e)}"
    }

    private fun adInspectorFallbackMessage(): String {
        return "Attempting to open Google's AdInspector using fallback"
    }

    private fun buildMibeFenErrorMessage(e: Exception): String {
        return "${mibeFenErrorMessage()}: ${e.message}, stacktrace: ${stackTraceToString(e)}"
    }

    private fun buildAdInspectorErrorMessage(e: Exception): String {
        return "${adInspectorErrorMessage()}: ${e.message}, stacktrace: ${stackTraceToString(e)}"
    }

    private fun adInspectorErrorMessage(): String {
        return "Couldn't open Google's AdInspector through adapter"
    }

    private fun buildMaxCreativeDebuggerErrorMessage(e: Exception): String {
        return "${maxCreativeDebuggerErrorMessage()}: ${e.message}, stacktrace: ${stackTraceToString(e)}"
    }

    private fun buildFairbidErrorMessage(e: Exception): String {
        return "${fairbidErrorMessage()}: ${e.message}, stacktrace: ${stackTraceToString(e)}"
    }

    private fun buildLevelPlayErrorMessage(e: Exception): String {
        return "${levelPlayErrorMessage()}: ${e.message}, stacktrace: ${stackTraceToString(e)}"
    }

    private fun buildMaxMediationDebuggerErrorMessage(e: Exception): String {
        return "${maxMediationDebuggerErrorMessage()}: ${e.message}, stacktrace: ${stackTraceToString(e)}"
    }

    /**
     * Builds a printStackTrace-like text: the exception class and message, then one tab-indented
     * "at" line per frame, for example "java.lang.ClassNotFoundException: x" followed by "\tat
     * ..." lines. Only the top exception's frames are included; causes are not followed.
     */
    private fun stackTraceToString(e: Exception): String {
        val stackTraceElements = e.stackTrace
        val stringBuilder = StringBuilder()
        stringBuilder.append(e.javaClass.name).append(": ").append(e.message).append("\n")
        for (element in stackTraceElements) {
            stringBuilder.append("\tat ").append(element).append("\n")
        }
        return stringBuilder.toString()
    }

    /**
     * The message texts below are the prefixes that the build*ErrorMessage functions place before
     * the exception message and stack trace.
     */
    private fun mibeFenErrorMessage(): String {
        return "Couldn't open MibeFen's Integration Dashboard through adapter"
    }

    private fun maxCreativeDebuggerErrorMessage(): String {
        return "Couldn't open Max's Creative Debugger through adapter"
    }

    private fun fairbidErrorMessage(): String {
        return "Couldn't open Fairbid Test Suite through adapter"
    }

    private fun levelPlayErrorMessage(): String {
        return "Couldn't open LevelPlay's Test Suite through adapter"
    }

    private fun maxMediationDebuggerErrorMessage(): String {
        return "Couldn't open Max's Mediation Debugger through adapter"
    }
}
