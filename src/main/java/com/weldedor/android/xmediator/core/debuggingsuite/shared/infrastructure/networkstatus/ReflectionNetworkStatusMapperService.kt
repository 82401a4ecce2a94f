/*
 * Turns each bidding partner into a network status, keeping the order of the input list. A
 * partner's adapter class name is first looked up in the shared version map. On a miss, the
 * package of that class is probed for BuildConfig.VERSION_NAME. Any failure in that probe,
 * including a missing class, a missing field or a non-String value, yields MissingAdapter.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus

import com.drabenex.xmediator.core.domain.initialization.entities.BidInstance
import com.drabenex.xmediator.core.infrastructure.providers.AdapterVersionsProvider
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatusMapperService
import kotlinx.coroutines.withContext

internal class ReflectionNetworkStatusMapperService(
    private val adapterVersionsProvider: AdapterVersionsProvider,
    private val coroutineDispatchers: CoroutineDispatchers,
) : NetworkStatusMapperService {
    override suspend fun toNetworksStatus(partners: List<BidInstance>): List<NetworkStatus> =
        withContext(coroutineDispatchers.default) {
            // Fetched once per call and reused for every partner.
            val adaptersVersions: Map<String, String> = adapterVersionsProvider.adapterVersions()
            toNetworkStatus(partners, adaptersVersions)
        }

    private fun toNetworkStatus(
        partners: List<BidInstance>,
        adapterVersions: Map<String, String>
    ): List<NetworkStatus> {
        return partners.map { adapter ->
            adapterVersions[adapter.className]?.let { adapterVersion ->
                adapterVersion.removeSuffix().successful(adapter, adapterVersion)
            } ?: runCatching {
                // For "com.a.b.Adapter" this loads "com.a.b.BuildConfig". The field value becomes
                // adapterVersion, and its part before the last dot becomes the SDK version.
                Class.forName("${adapter.className.removeSuffix()}.BuildConfig").run {
                    getField("VERSION_NAME").get(null) as String
                }
            }.map { adapterVersion ->
                adapterVersion.removeSuffix().successful(adapter, adapterVersion)
            }.getOrElse {
                missingAdapter(adapter)
            }
        }
    }

    private fun String.removeSuffix(): String = substringBeforeLast(".", this)

    private fun missingAdapter(adapter: BidInstance): NetworkStatus.MissingAdapter =
        NetworkStatus.MissingAdapter(
            id = adapter.id,
            name = adapter.name
        )

    /**
     * The receiver is the trimmed SDK version, while the full string is kept as adapterVersion.
     */
    private fun String.successful(adapter: BidInstance, adapterVersion: String): NetworkStatus.Successful =
        NetworkStatus.Successful(
            id = adapter.id,
            name = adapter.name,
            sdkVersion = this,
            adapterVersion = adapterVersion,
        )
}
