/*
 * Immutable snapshot built per send: the drained events, the send time, app details, what the
 * events are sent with (session, device, user properties, consent) and the init test and verbose
 * flags. The segmentation session stats a batch also carried are out of this build.
 */
package com.drabenex.xmediator.core.domain.tracking.batch

import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.api.entities.UserProperties
import com.drabenex.xmediator.core.domain.consent.ConsentRepository
import com.drabenex.xmediator.core.domain.core.AppDetails
import com.drabenex.xmediator.core.domain.userproperties.UserPropertiesService
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AppStatusProvider
import com.drabenex.xmediator.core.domain.waterfall.entities.request.Device

internal data class BatchRequest(
    val events: List<BatchResult>,
    val timestamp: Long,
    val appDetails: AppDetails,
    val context: BatchEventContext,
    val test: Boolean,
    val verbose: Boolean
)

/** What the events of a batch are sent with: the run's session, the device, the user's properties and consent. */
internal data class BatchEventContext(
    val sessionId: String,
    val device: Device,
    val userProperties: UserProperties,
    val consent: ConsentInformation,
)

/** Reads, at each send, what a batch request carries besides its events. */
internal class BatchRequestFactory(
    private val appDetailsProvider: () -> AppDetails,
    private val initSettingsProvider: () -> InitSettings,
    private val sessionId: String,
    private val deviceProvider: AppStatusProvider,
    private val userPropertiesService: UserPropertiesService,
    private val consentRepository: ConsentRepository,
) {
    val appDetails: AppDetails get() = appDetailsProvider()

    val initSettings: InitSettings get() = initSettingsProvider()

    fun eventContext() = BatchEventContext(
        sessionId,
        deviceProvider.getDevice(),
        userPropertiesService.value,
        consentRepository.getConsentInformation(),
    )
}
