/*
 * Builds the body of the settings request: the app, the SDK's client version, the test and
 * verbose flags of the start, the device and the user's properties.
 */
package com.drabenex.xmediator.core.domain.initialization.settings

import com.drabenex.xmediator.core.domain.userproperties.UserPropertiesService
import com.drabenex.xmediator.core.infrastructure.dto.SettingsRequestDto
import com.drabenex.xmediator.core.infrastructure.dto.UserPropertiesDto
import com.drabenex.xmediator.core.infrastructure.providers.CoreDataProvider
import com.drabenex.xmediator.core.infrastructure.providers.RequestDataProvider

internal class SettingsRequestBuilder(
    private val test: Boolean,
    private val verbose: Boolean,
    private val coreDataProvider: CoreDataProvider,
    private val requestDataProvider: RequestDataProvider,
    private val userPropertiesService: UserPropertiesService,
) {
    fun build(): SettingsRequestDto {
        val userProperties = userPropertiesService.value
        return SettingsRequestDto(
            app = coreDataProvider.app(),
            sdk = coreDataProvider.sdk(),
            test = test,
            verbose = verbose,
            device = requestDataProvider.device(),
            userProperties = UserPropertiesDto(
                userProperties.userId?.takeIf { it.isNotBlank() },
                userProperties.customProperties.getAll(),
            ),
        )
    }
}
