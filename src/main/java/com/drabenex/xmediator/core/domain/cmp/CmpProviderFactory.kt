/*
 * Finds a CMP provider at run time by reflection. It tries two class names in order and returns
 * the first that can be built, or null if neither can.
 */
package com.drabenex.xmediator.core.domain.cmp

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

object CmpProviderFactory {

    fun findCmpProvider(): CMPProvider? {
        // The standalone UMP provider is preferred; the Google Ads one is the fallback.
        var cmpProvider: CMPProvider? =
            instantiateProvider("com.weldedor.xmediator.tools.ump.XMediatorGoogleUMPStandaloneCMPProvider")
        if (cmpProvider == null) {
            cmpProvider =
                instantiateProvider("com.drabenex.xmediator.mediation.google_ads.XMediatorGoogleUMPCMPProvider")
        }

        XMediatorLogger.debug(Category.CMP) {
            "CMP Automation instantiated ${cmpProvider?.CMPName} with version ${cmpProvider?.CMPVersion}"
        }

        return cmpProvider
    }

    private fun instantiateProvider(providerClassName: String): CMPProvider? {
        // Any failure is caught, logged and turned into null, so the caller falls through to the
        // next candidate: a class not on the classpath, no no-argument constructor, or an instance
        // that is not a CMPProvider.
        return kotlin.runCatching {
            Class.forName(providerClassName)
                .getDeclaredConstructor()
                .newInstance() as CMPProvider
        }.onFailure {
            XMediatorLogger.warning { it.message.toString() }
            XMediatorLogger.debug { it.toString() }
        }.getOrNull()
    }
}
