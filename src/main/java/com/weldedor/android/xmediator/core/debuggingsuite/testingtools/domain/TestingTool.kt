/*
 * Models the third-party ad-network debugging tools the suite can open, one singleton per network.
 * Each tool is tied to the class name of its mediation adapter: isAvailable only checks whether
 * that class can be loaded. open finds a helper function in the adapter by reflection and calls it
 * with the activity. Failures are logged as warnings with a stack trace and never thrown to the
 * caller. Only the Google tool has a second path, which calls the Google Mobile Ads SDK directly
 * when the adapter helper fails.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnAdInspectorClosedListener
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

/**
 * classname is compared against partner class names elsewhere and loaded by isAvailable;
 * displayNameResource is a string resource id used as the tool's label.
 */
@Suppress("TooGenericExceptionCaught")
internal sealed class TestingTool(val classname: String, val displayNameResource: Int) {

    abstract fun open(activity: Activity)

    /**
     * Class.forName also initializes the class when it is found. Only ClassNotFoundException
     * counts as unavailable, so any other loading error propagates to the caller.
     */
    fun isAvailable(): Boolean {
        return try {
            Class.forName(classname)
            true
        } catch (ex: ClassNotFoundException) {
            false
        }
    }

    object GoogleTestingTool : TestingTool(
        classname = "com.drabenex.xmediator.mediation.google_ads.XMediatorGoogleAdsMediationNetwork",
        displayNameResource = R.string.com_weldedor_string_button_testing_tools_google
    ) {
        override fun open(activity: Activity) {
            try {
                // Top-level Kotlin functions compile into a class with a "Kt" suffix, so the
                // helper is a static method and is invoked with a null receiver. The runnable
                // passed to it only logs that the inspector closed.
                val classForName = Class.forName("com.drabenex.xmediator.mediation.google_ads.utils.AdInspectorUtilsKt")
                classForName.getMethod("openAdInspector", Context::class.java, Runnable::class.java)
                    .invoke(null, activity, createFallbackRunnable())
            } catch (ex: Exception) {
                XMediatorLogger.warning(Category.debuggingSuite) { adInspectorFailureMessage(ex) }
                openAdInspectorFallback(activity)
            }
        }

        private fun adInspectorFailureMessage(ex: Exception) =
            "Couldn't open Google's AdInspector through adapter: ${ex.message}, stacktrace: ${getStackTraceString(ex)}"

        private fun fallbackAttemptMessage() = "Attempting to open Google's AdInspector using fallback"

        private fun fallbackFailureMessage(ex: Exception) =
            "Couldn't open Google's AdInspector using fallback: ${ex.message}"

        private fun adInspectorClosedMessage() = "Google's AdInspector closed."

        private fun openAdInspectorFallback(activity: Activity) {
            try {
                XMediatorLogger.debug(Category.debuggingSuite) { fallbackAttemptMessage() }
                // The static MobileAds.openAdInspector is looked up by reflection. Its close
                // listener is supplied as a dynamic Proxy, so the SDK's listener interface is only
                // implemented at runtime.
                MobileAds::class.java.getMethod(
                    "openAdInspector",
                    Context::class.java,
                    OnAdInspectorClosedListener::class.java
                )
                    .invoke(
                        null,
                        activity,
                        Proxy.newProxyInstance(
                            OnAdInspectorClosedListener::class.java.classLoader,
                            arrayOf<Class<*>>(OnAdInspectorClosedListener::class.java),
                            InspectorClosedHandler()
                        )
                    )
            } catch (ex: Exception) {
                // This is the last attempt, so a failure here is only logged and the inspector
                // simply does not open.
                XMediatorLogger.warning(Category.debuggingSuite) { fallbackFailureMessage(ex) }
            }
        }

        private fun createFallbackRunnable() = Runnable {
            logInspectorClosed()
        }

        private fun logInspectorClosed() {
            XMediatorLogger.debug(Category.debuggingSuite) { adInspectorClosedMessage() }
        }

        /**
         * Only onAdInspectorClosed does anything, reusing the same close log as the adapter path;
         * every other method does nothing and returns null.
         */
        private class InspectorClosedHandler : InvocationHandler {
            override fun invoke(proxy: Any?, method: Method, args: Array<out Any>?): Any? {
                if (method.name == "onAdInspectorClosed") {
                    createFallbackRunnable().run()
                }
                return null
            }
        }
    }

    object MaxTestingTool : TestingTool(
        classname = "com.drabenex.xmediator.mediation.applovin.XMediatorMaxPostbidMediationNetwork",
        displayNameResource = R.string.com_weldedor_string_button_testing_tools_max
    ) {
        /**
         * There is no fallback path, so if the adapter's openMediationDebugger cannot be reached
         * or throws, the debugger stays closed and only a warning is logged.
         */
        override fun open(activity: Activity) {
            try {
                val classForName = Class.forName("com.drabenex.xmediator.mediation.applovin.max.MaxDebuggerUtilsKt")
                classForName.getMethod("openMediationDebugger", Context::class.java).invoke(null, activity)
            } catch (ex: Exception) {
                XMediatorLogger.warning(Category.debuggingSuite) { failureMessage(ex) }
            }
        }

        private fun failureMessage(ex: Exception) =
            "Couldn't open Max's Mediation Debugger through adapter: ${ex.message}, stacktrace: ${getStackTraceString(ex)}"
    }

    object LevelPlayTestingTool : TestingTool(
        classname = "com.drabenex.xmediator.mediation.levelplay.XMediatorLevelPlayMediation",
        displayNameResource = R.string.com_weldedor_string_button_testing_tools_levelplay
    ) {
        override fun open(activity: Activity) {
            try {
                val classForName =
                    Class.forName("com.drabenex.xmediator.mediation.levelplay.LevelPlayExtensionsKt")
                classForName
                    .getMethod("openIntegrationTestSuite", Context::class.java)
                    .invoke(null, activity)
            } catch (ex: Exception) {
                XMediatorLogger.warning(Category.debuggingSuite) { failureMessage(ex) }
            }
        }

        private fun failureMessage(ex: Exception) =
            "Couldn't open LevelPlay's Test Suite through adapter: ${ex.message}, stacktrace: ${getStackTraceString(
                ex
            )}"
    }

    object FairBidTestingTool : TestingTool(
        classname = "com.drabenex.xmediator.mediation.fairbid.XMediatorFairBidPostbidMediationNetwork",
        displayNameResource = R.string.com_weldedor_string_button_testing_tools_fairbid
    ) {
        override fun open(activity: Activity) {
            try {
                val fairBidAdapterUtilsClass =
                    Class.forName("com.drabenex.xmediator.mediation.fairbid.utils.TestSuiteUtilsKt")
                // Unlike the other tools, this helper's parameter type is Activity, so looking it
                // up with Context would fail with NoSuchMethodException.
                val method = fairBidAdapterUtilsClass.getMethod("openTestSuite", Activity::class.java)
                method.invoke(null, activity)
            } catch (ex: Exception) {
                XMediatorLogger.warning(Category.debuggingSuite) { failureMessage(ex) }
            }
        }

        private fun failureMessage(ex: Exception) =
            "Couldn't open FairBid Test Suite through adapter: ${ex.message}, stacktrace: ${getStackTraceString(ex)}"
    }

    /**
     * Produces "ClassName: message" followed by one "\tat frame" line per stack element. The cause
     * chain is not walked, so only this throwable's own frames appear.
     */
    internal fun getStackTraceString(throwable: Throwable): String {
        val stack = throwable.stackTrace
        val builder = StringBuilder()
        builder.append(throwable.javaClass.name).append(": ").append(throwable.message).append("\n")
        stack.forEach { s -> builder.append("\tat ").append(s).append("\n") }
        return builder.toString()
    }
}
