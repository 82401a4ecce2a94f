/*
 * Switches off the AppLovin mediation adapters named in the init params by reaching into their
 * classes with reflection. The disabled keys are translated through adapterClassNames into class
 * names and deduplicated. Each class is then handled in one of two ways. When
 * adaptersCanBeNotInitialized is set, its static initialized flag is set to true and its static
 * status to INITIALIZED_FAILURE. Otherwise a BlockingClassLoader is stored in its classLoader
 * field. Each class is handled inside its own try block, so a missing class or field is logged and
 * the remaining classes are still processed.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.content.Context
import com.applovin.mediation.adapter.MaxAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.applovin.AppLovinInitParams
import java.util.concurrent.atomic.AtomicBoolean

internal object AdapterInitializer {
    /**
     * Nothing is returned and no exception escapes for a bad class. Callers learn of failures only
     * from the error log under maxDebugTag.
     */
    fun initializeAdapters(context: Context, params: AppLovinInitParams) {
        // With neither flag set, the whole call does nothing. With both set, the not-initialized
        // branch below is taken for every class and no class loader is replaced. A null
        // adaptersDisabled list is also a no-op.
        if (params.adaptersCanBeDisabled || params.adaptersCanBeNotInitialized) {
            params.adaptersDisabled?.also { adapters ->
                XMediatorLogger.debug(
                    params.logCategory,
                    lazyMessage = { "adapters: disabled ${params.adaptersDisabled}" }
                )
                // Keys are matched exactly against the map, so unknown or differently cased keys
                // are dropped silently. For example, ["admob", "Admob", "xyz"] yields only the
                // GoogleMediationAdapter class name.
                val classes = adapters.mapNotNull { adapter -> adapterClassNames[adapter] }
                // Going through a set removes repeats, so a key listed twice causes a single
                // reflective pass.
                classes.toSet().toList().forEach { className ->
                    if (params.adaptersCanBeNotInitialized) {
                        try {
                            // Flags the adapter as initialized with a failed initialization status
                            val adapterClass = Class.forName(className, false, context.classLoader)
                            val initializedField =
                                adapterClass.declaredFields.find { it.name.lowercase() == "initialized" }
                            if (initializedField != null) {
                                // Without this, get and set on a non-public field throw
                                // IllegalAccessException.
                                initializedField.isAccessible = true
                                (initializedField[null] as AtomicBoolean)
                                    .set(true)

                                XMediatorLogger.debug(
                                    Category.maxDebugTag,
                                    lazyMessage = {
                                        "adapters: disabled $className.initialized"
                                    }
                                )
                            }

                            val statusField = adapterClass.declaredFields.find {
                                val name = it.name.lowercase()
                                // Both spellings are accepted case-insensitively. If neither field
                                // exists, the class keeps its status and only the flag above is
                                // changed.
                                name == "status" || name == "initializationstatus"
                            }

                            if (statusField != null) {
                                statusField.isAccessible = true
                                // The null receiver again targets a static field. The field must
                                // be able to hold a MaxAdapter.InitializationStatus value, or set
                                // throws.
                                statusField.set(
                                    null,
                                    MaxAdapter.InitializationStatus.INITIALIZED_FAILURE
                                )
                                XMediatorLogger.debug(
                                    Category.maxDebugTag,
                                    lazyMessage = {
                                        "adapters: disabled $className.status"
                                    }
                                )
                            }
                        } catch (@Suppress("TooGenericExceptionCaught") e: Exception) {
                            // Errors are logged per class with the full stack trace and not
                            // rethrown, so forEach continues with the next adapter.
                            XMediatorLogger.error(Category.maxDebugTag) { "adapters: ${e.stackTraceToString()}" }
                        }

                    } else {
                        // Reached only when adaptersCanBeDisabled is set and
                        // adaptersCanBeNotInitialized is not.
                        try {
                            // Replaces the class loader of the adapter class with a BlockingClassLoader
                            val adapterClass = Class.forName(className, false, context.classLoader)
                            // A missing classLoader field raises NoSuchFieldException, which the
                            // catch below logs before moving on to the next class.
                            val classLoaderField =
                                adapterClass.javaClass.getDeclaredField("classLoader")

                            classLoaderField.isAccessible = true

                            if (classLoaderField[adapterClass] !is BlockingClassLoader) {
                                val originalClassLoader =
                                    ClassLoader.getSystemClassLoader()

                                // The replacement loader is built from the system class loader and
                                // the adapter's class name, and is written with adapterClass as
                                // the receiver.
                                classLoaderField.set(
                                    adapterClass,
                                    BlockingClassLoader(originalClassLoader, className)
                                )

                                XMediatorLogger.debug(
                                    Category.maxDebugTag,
                                    lazyMessage = {
                                        "adapters: Updated classloader at $className"
                                    }
                                )
                            }
                        } catch (@Suppress("TooGenericExceptionCaught") e: Exception) {
                            // A failed swap leaves the class untouched and is only logged. The
                            // remaining adapters are still processed.
                            XMediatorLogger.error(Category.maxDebugTag) {
                                "adapters: Failed to update classloader at $className - ${e.stackTraceToString()}"
                            }
                        }
                    }
                }
            }
        }
    }

    // Maps network keys to their AppLovin adapter class names
    private val adapterClassNames = mapOf(
        "adjoe" to "com.applovin.mediation.adapters.AdjoeAdsMediationAdapter",
        "aam" to "com.applovin.mediation.adapters.AmazonAdMarketplaceMediationAdapter",
        "applovin" to "com.applovin.mediation.adapters.AppLovinMediationAdapter",
        "bidmachine" to "com.applovin.mediation.adapters.BidMachineMediationAdapter",
        "bigo" to "com.applovin.mediation.adapters.BigoAdsMediationAdapter",
        "bytedance" to "com.applovin.mediation.adapters.ByteDanceMediationAdapter",
        "chartboost" to "com.applovin.mediation.adapters.ChartboostMediationAdapter",
        "csj" to "com.applovin.mediation.adapters.CSJMediationAdapter",
        "dataseat" to "com.applovin.mediation.adapters.DataseatMediationAdapter",
        "facebook" to "com.applovin.mediation.adapters.FacebookMediationAdapter",
        "admob" to "com.applovin.mediation.adapters.GoogleMediationAdapter",
        "google" to "com.applovin.mediation.adapters.GoogleAdManagerMediationAdapter",
        "hyprmx" to "com.applovin.mediation.adapters.HyprMXMediationAdapter",
        "inmobi" to "com.applovin.mediation.adapters.InMobiMediationAdapter",
        "fyber" to "com.applovin.mediation.adapters.InneractiveMediationAdapter",
        "ironsource" to "com.applovin.mediation.adapters.IronSourceMediationAdapter",
        "line" to "com.applovin.mediation.adapters.LineMediationAdapter",
        "maio" to "com.applovin.mediation.adapters.MaioMediationAdapter",
        "mintegral" to "com.applovin.mediation.adapters.MintegralMediationAdapter",
        "mobilefuse" to "com.applovin.mediation.adapters.MobileFuseMediationAdapter",
        "moloco" to "com.applovin.mediation.adapters.MolocoMediationAdapter",
        "mytarget" to "com.applovin.mediation.adapters.MyTargetMediationAdapter",
        "ogury" to "com.applovin.mediation.adapters.OguryMediationAdapter",
        "ogurypresage" to "com.applovin.mediation.adapters.OguryPresageMediationAdapter",
        "pangle" to "com.applovin.mediation.adapters.PangleMediationAdapter",
        "pubmatic" to "com.applovin.mediation.adapters.PubMaticMediationAdapter",
        "saygames" to "com.applovin.mediation.adapters.SayGamesMediationAdapter",
        "smaato" to "com.applovin.mediation.adapters.SmaatoMediationAdapter",
        "tencent" to "com.applovin.mediation.adapters.TencentMediationAdapter",
        "unityads" to "com.applovin.mediation.adapters.UnityAdsMediationAdapter",
        "verve" to "com.applovin.mediation.adapters.VerveMediationAdapter",
        "vungle" to "com.applovin.mediation.adapters.VungleMediationAdapter",
        "yandex" to "com.applovin.mediation.adapters.YandexMediationAdapter",
        "linkedin" to "com.applovin.mediation.adapters.LinkedInDSPAdapter",
        "adcolony" to "com.applovin.mediation.adapters.AdColonyMediationAdapter",
        "amazon" to "com.applovin.mediation.adapters.AmazonMediationAdapter",
        "aps" to "com.applovin.mediation.adapters.AmazonPublisherServicesMediationAdapter",
        "criteo" to "com.applovin.mediation.adapters.CriteoMediationAdapter",
        "nend" to "com.applovin.mediation.adapters.NendMediationAdapter",
        "snap" to "com.applovin.mediation.adapters.SnapMediationAdapter",
        "tapjoy" to "com.applovin.mediation.adapters.TapjoyMediationAdapter",
        "verizon" to "com.applovin.mediation.adapters.VerizonAdsMediationAdapter",
        "yahoo" to "com.applovin.mediation.adapters.YahooMediationAdapter",
        "alyso" to "com.applovin.mediation.ALYsoNetworkMediationAdapter",
        "yso" to "com.applovin.mediation.adapters.YsoNetworkMediationAdapter"
    )
}
