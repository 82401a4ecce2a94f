/*
 * Resolves one adapter's status from its candidate class names, first through a shared version map
 * and then by reading BuildConfig fields reflectively. Every map lookup runs before any
 * reflection, so a map hit on a later name beats a reflective hit on an earlier one. The first
 * success wins; if nothing matches, MissingAdapter carries the adapter id.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus

import com.drabenex.xmediator.core.infrastructure.providers.AdapterVersionsProvider
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.AdapterStatusMapperService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.AdapterInformation
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.AdapterStatus
import kotlinx.coroutines.withContext

internal class ReflectionAdapterStatusMapperService(
    private val adapterVersionsProvider: AdapterVersionsProvider,
    private val coroutineDispatchers: CoroutineDispatchers,
) : AdapterStatusMapperService {
    override suspend fun mapStatus(information: AdapterInformation): AdapterStatus =
        withContext(coroutineDispatchers.default) {
            val adapterVersions = adapterVersionsProvider.adapterVersions()
            information.classnames.forEach { className ->
                val adapterVersion = adapterVersions[className]
                if (adapterVersion != null) {
                    return@withContext adapterVersion.removeSuffix().successful(information, adapterVersion)
                }
            }
            information.classnames.forEach { className ->
                tryCheckStatusByClassname(information, className)?.also {
                    return@withContext it
                }
            }

            return@withContext AdapterStatus.MissingAdapter(adapterName = information.id)
        }

    /**
     * Each name is used as the package prefix exactly as given; the last segment is not dropped
     * first.
     */
    private fun tryCheckStatusByClassname(
        information: AdapterInformation,
        classNameWithoutBuildConfig: String
    ): AdapterStatus? =
        kotlin.runCatching {
            Class.forName("$classNameWithoutBuildConfig.BuildConfig").run {
                getField("VERSION_NAME").get(null) as String
            }
        }
            .recoverCatching {
                Class.forName("$classNameWithoutBuildConfig.BuildConfig").run {
                    getField("ADAPTER_VERSION").get(null) as String
                }
            }
            .map { adapterVersion -> adapterVersion.removeSuffix().successful(information, adapterVersion) }
            .getOrNull()

    /**
     * A string without a dot is returned unchanged, so "7" gives the SDK version "7".
     */
    private fun String.removeSuffix(): String = substringBeforeLast(".", this)

    private fun String.successful(
        information: AdapterInformation,
        adapterVersion: String
    ): AdapterStatus.Successful =
        AdapterStatus.Successful(
            adapterName = information.id,
            sdkVersion = this,
            adapterVersion = adapterVersion,
        )
}
