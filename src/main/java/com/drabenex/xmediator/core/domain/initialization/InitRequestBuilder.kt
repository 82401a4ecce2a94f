/*
 * Builds the body of the init request from the host app's settings, the app and device
 * details and the user's properties.
 */
package com.drabenex.xmediator.core.domain.initialization

import android.app.Application
import android.os.Build
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.domain.userproperties.UserPropertiesService
import com.drabenex.xmediator.core.infrastructure.dto.AppDto
import com.drabenex.xmediator.core.infrastructure.dto.DeviceDTO
import com.drabenex.xmediator.core.infrastructure.dto.InitializationRequestDTO
import com.drabenex.xmediator.core.infrastructure.dto.SdkInfoDTO
import com.drabenex.xmediator.core.infrastructure.dto.UserPropertiesDto
import java.util.Locale

internal class InitRequestBuilder(
    private val application: Application,
    private val initSettings: InitSettings,
    private val userPropertiesService: UserPropertiesService,
) {
    fun build(): InitializationRequestDTO {
        // If the package lookup throws, packageInfo is null and the request goes out with a null
        // version name, so the build itself does not fail.
        val packageInfo = runCatching {
            application.packageManager.getPackageInfo(application.packageName, 0)
        }.getOrNull()
        // The user properties are read once, so the user id and custom properties below come from
        // the same read.
        val userProperties = userPropertiesService.value
        // A blank user id such as "  " is sent as null. The sdk entry gets an empty map, and a
        // null Android release becomes an empty string.
        return InitializationRequestDTO(
            app = AppDto(application.packageName, packageInfo?.versionName),
            sdk = SdkInfoDTO(initSettings.clientVersion, LinkedHashMap()),
            test = initSettings.test,
            verbose = initSettings.verbose,
            device = DeviceDTO("android", Build.VERSION.RELEASE ?: "", Build.MODEL, Locale.getDefault().language),
            userProperties = UserPropertiesDto(
                userProperties.userId?.takeIf { it.isNotBlank() },
                userProperties.customProperties.getAll(),
            ),
        )
    }
}
