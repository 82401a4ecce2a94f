/*
 * Holds a table from short network keys to LevelPlay adapter class names, and a routine that
 * blocks one adapter class by reflection. blockAdapterClass loads the named class and writes a new
 * InterceptingClassLoader into the private classLoader field of its Class object. That loader is
 * built for that single class name and delegates every other name to the system class loader.
 * Lookup and reflection failures are not caught here, so they reach the caller.
 */
package com.drabenex.xmediator.mediation.levelplay.utils

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.levelplay.loggerCategory

internal object AdapterDisabler {

    /**
     * Keys are lowercase network names and do not always match the class they map to; for example,
     * "google" maps to AdMobAdapter and "vkadnetwork" maps to MyTargetAdapter.
     */
    private val adapterClassNames = mapOf(
        "applovin" to "com.ironsource.adapters.applovin.AppLovinAdapter",
        "aps" to "com.ironsource.adapters.aps.APSAdapter",
        "bidmachine" to "com.ironsource.adapters.bidmachine.BidMachineAdapter",
        "bigo" to "com.ironsource.adapters.bigo.BigoAdapter",
        "chartboost" to "com.ironsource.adapters.chartboost.ChartboostAdapter",
        "facebook" to "com.ironsource.adapters.facebook.FacebookAdapter",
        "google" to "com.ironsource.adapters.admob.AdMobAdapter",
        "hyprmx" to "com.ironsource.adapters.hyprmx.HyprMXAdapter",
        "inmobi" to "com.ironsource.adapters.inmobi.InMobiAdapter",
        "fyber" to "com.ironsource.adapters.fyber.FyberAdapter",
        "maio" to "com.ironsource.adapters.maio.MaioAdapter",
        "mintegral" to "com.ironsource.adapters.mintegral.MintegralAdapter",
        "mobilefuse" to "com.ironsource.adapters.MobileFuseAdapter",
        "moloco" to "com.ironsource.adapters.moloco.MolocoAdapter",
        "ogury" to "com.ironsource.adapters.ogury.OguryAdapter",
        "pangle" to "com.ironsource.adapters.pangle.PangleAdapter",
        "smaato" to "com.ironsource.adapters.smaato.SmaatoAdapter",
        "superawesome" to "com.ironsource.adapters.superawesome.SuperAwesomeAdapter",
        "unityads" to "com.ironsource.adapters.unityads.UnityAdsAdapter",
        "verve" to "com.ironsource.adapters.verve.VerveAdapter",
        "vkadnetwork" to "com.ironsource.adapters.mytarget.MyTargetAdapter",
        "vungle" to "com.ironsource.adapters.vungle.VungleAdapter",
        "yandex" to "com.ironsource.adapters.yandex.YandexAdapter",
    )

    var disabledAdapters: MutableSet<String>? = null

    fun blockAdapterClass(className: String) {
        // Class.forName loads and initializes the class and throws ClassNotFoundException when the
        // adapter is not on the classpath.
        val adapterClass = Class.forName(className)
        // adapterClass.javaClass is java.lang.Class itself, so this looks up Class's own declared
        // classLoader field; it throws NoSuchFieldException on a runtime that lacks that field.
        val field = adapterClass.javaClass.getDeclaredField("classLoader")
        // The field is private, so access must be opened before the set call below.
        field.isAccessible = true

        // If the classLoader field was already replaced, skip
        if (field.get(adapterClass)?.javaClass == InterceptingClassLoader::class.java) return

        // The system class loader becomes the parent, so every name except className resolves
        // through it.
        val defaultClassLoader = ClassLoader.getSystemClassLoader()
        field.set(adapterClass, InterceptingClassLoader(defaultClassLoader, className))
        XMediatorLogger.debug(Category.loggerCategory) { "Blocked adapter class $className" }
    }
}
