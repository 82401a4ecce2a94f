/*
 * Stores viewability configurations under string keys in a shared memory repository and resolves
 * the most specific one for an ad request. The lookup builds an ordered list of keys, from most
 * specific to most general. It returns the first key that has a stored entry, or
 * ViewabilityConfiguration.DEFAULT if none match.
 */
package com.drabenex.xmediator.core.infrastructure.repositories

import com.drabenex.xmediator.core.domain.banner.ViewabilityConfiguration
import com.drabenex.xmediator.core.domain.initialization.utils.initialization
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.entities.result.MediationKey
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class ViewabilityConfigurationService {

    internal fun updateConfigurations(
        configurations: Map<String, ViewabilityConfiguration>
    ) {
        XMediatorLogger.debug(Category.initialization) {
            updateConfigurationsLogMessage(configurations)
        }

        ViewabilityConfigurationMemoryRepository.updateConfigurations(configurations)
    }

    internal fun getViewabilityConfiguration(
        adType: AdType,
        mediationKey: MediationKey?,
        placement: String?,
    ): ViewabilityConfiguration {
        val key = adType.value
        val candidateKeys = mutableListOf<String>()

        // For mediation key "k", placement "p" and an ad type value "t", the order is k.p,
        // default.p, k, default.t, default. A null key or placement drops the candidates that need
        // it.
        if (mediationKey != null && placement != null) {
            candidateKeys.add("${mediationKey.key}.$placement")
        }
        if (placement != null) candidateKeys.add("default.$placement")
        if (mediationKey != null) candidateKeys.add(mediationKey.key)
        candidateKeys.add("default.$key")
        candidateKeys.add("default")

        // Stops at the first key with an entry, so a more specific configuration completely
        // shadows the general ones after it.
        return candidateKeys.firstNotNullOfOrNull {
            ViewabilityConfigurationMemoryRepository.getConfiguration(it)
        } ?: ViewabilityConfiguration.DEFAULT
    }

    private companion object {

        fun updateConfigurationsLogMessage(configurations: Map<String, ViewabilityConfiguration>): String =
            "ViewabilityConfigurationService#updateConfigurations: $configurations"
    }
}
