/*
 * Reports a status entry for the MetaViaAdMob adapter only while its debug toggle is on, reading
 * both versions by reflection from two BuildConfig classes. provideFor switches to the default
 * dispatcher, checks the injectable toggle, and returns either one entry or an empty list. The
 * version readers catch their own exceptions and yield "Unknown". The builder therefore returns
 * Successful unless an exception escapes those readers, in which case it returns MissingAdapter.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus

import com.drabenex.xmediator.core.domain.initialization.entities.BidInstance
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.google.ads.mediation.facebook.BuildConfig
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import kotlinx.coroutines.withContext

internal class MetaViaAdMobNetworkStatusProvider(
    private val coroutineDispatchers: CoroutineDispatchers,
    private val isMetaViaAdMobDebugEnabled: () -> Boolean = { XMediatorToggles.isMetaViaAdMobDebugEnabled }
) : NetworkStatusProvider {

    override suspend fun provideFor(partners: List<BidInstance>): List<NetworkStatus> =
        withContext(coroutineDispatchers.default) {
            if (isMetaViaAdMobDebugEnabled()) listOf(addMetaViaAdMobAdapter()) else emptyList()
        }

    companion object {
        private const val ADAPTER_ID = "MetaViaAdMob"

        /**
         * A ClassNotFoundException or NoClassDefFoundError counts as the adapter being absent: it
         * is logged at debug level and the status carries no message. Any other exception logs a warning and attaches a
         * failure message to the status.
         */
        private fun addMetaViaAdMobAdapter(): NetworkStatus = try {
            val sdkVersion = getSdkVersion()
            val adapterVersion = getAdapterVersion()
            NetworkStatus.Successful(
                id = ADAPTER_ID,
                name = ADAPTER_ID,
                sdkVersion = sdkVersion,
                adapterVersion = adapterVersion,
            )
        } catch (ex: ClassNotFoundException) {
            XMediatorLogger.debug(Category.debuggingSuite) { classNotFoundMessage(ex) }
            NetworkStatus.MissingAdapter(ADAPTER_ID, ADAPTER_ID)
        } catch (ex: NoClassDefFoundError) {
            XMediatorLogger.debug(Category.debuggingSuite) { "$ADAPTER_ID adapter not found. Message: ${ex.message}" }
            NetworkStatus.MissingAdapter(ADAPTER_ID, ADAPTER_ID)
        } catch (ex: Exception) {
            XMediatorLogger.warning(Category.debuggingSuite) { retrievalErrorMessage(ex) }
            NetworkStatus.MissingAdapter(ADAPTER_ID, ADAPTER_ID, "Failed to retrieve adapter info.")
        }

        private fun getSdkVersion(): String = try {
            val buildClass = com.facebook.ads.BuildConfig::class.java
            // The field is static, so get receives null as the instance; a non-String value fails
            // the cast and falls into the catch.
            buildClass.getField("VERSION_NAME").get(null) as String
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.debuggingSuite) { sdkVersionErrorMessage(e) }
            "Unknown"
        }

        private fun getAdapterVersion(): String = try {
            val buildClass = BuildConfig::class.java
            // Reads ADAPTER_VERSION from the mediation adapter's BuildConfig rather than
            // VERSION_NAME, with the same "Unknown" fallback.
            buildClass.getField("ADAPTER_VERSION").get(null) as String
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.debuggingSuite) { adapterVersionErrorMessage(e) }
            "Unknown"
        }

        private fun classNotFoundMessage(ex: ClassNotFoundException) =
            "$ADAPTER_ID adapter not found. Message: ${ex.message}"

        private fun retrievalErrorMessage(ex: Exception) =
            "$ADAPTER_ID adapter retrieval error. Message: ${ex.message}"

        private fun sdkVersionErrorMessage(ex: Exception) =
            "Failed to retrieve $ADAPTER_ID SDK version. Message: ${ex.message}"

        private fun adapterVersionErrorMessage(ex: Exception) =
            "Failed to retrieve $ADAPTER_ID adapter version. Message: ${ex.message}"
    }
}
