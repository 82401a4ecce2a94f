/*
 * The app and SDK details the SDK's requests carry: the app's package and version, the client
 * version the host app started the SDK with.
 */
package com.drabenex.xmediator.core.infrastructure.providers

import android.app.Application
import com.drabenex.xmediator.core.di.DependencyContainer
import com.drabenex.xmediator.core.infrastructure.dto.AppDto
import com.drabenex.xmediator.core.infrastructure.dto.SdkInfoDTO

internal class CoreDataProvider(private val application: Application) {

    fun app(): AppDto {
        val packageInfo = runCatching {
            application.packageManager.getPackageInfo(application.packageName, 0)
        }.getOrNull()
        return AppDto(application.packageName, packageInfo?.versionName)
    }

    fun sdk() = SdkInfoDTO(DependencyContainer.initSettings.clientVersion, LinkedHashMap())
}
