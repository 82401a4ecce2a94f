/*
 * What the ad objects choose their ad provider from: the ad repository settings of the init
 * answer and the ad repositories.
 */
package com.drabenex.xmediator.core.domain.adprovider

import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdRepositoryFacade
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdRepositoryConfig

internal class AdProviderFactory(val adRepositoryProvider: AdRepositoryFacade) {
    val adRepositoryConfiguration: AdRepositoryConfig?
        get() = adRepositoryProvider.configuration
}
