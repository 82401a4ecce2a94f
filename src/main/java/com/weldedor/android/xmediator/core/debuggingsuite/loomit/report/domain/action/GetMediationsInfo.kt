/*
 * Builds the mediator rows of the integration report. It reads every mediator from the mediation
 * service, gathers the network ids they all reference and resolves those networks through the
 * repository in one call. It then maps each mediator and its networks into UI models, with each
 * mediator's networks sorted by name.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.action

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.NetworkRepository
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.presentation.MediationInfoUI
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.presentation.NetworkInfoUI
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.MediationService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.AdapterStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.MediatorDebugger

internal class GetMediationsInfo(
    private val mediationService: MediationService,
    private val networkRepository: NetworkRepository,
) {
    suspend fun execute(): List<MediationInfoUI> {
        val mediatorsList = mediationService.getList()
        val networksList: List<AdapterStatus> = mediatorsList.flatMap { it.networks }
        // Distinct ids mean a network used by several mediators is requested only once.
        val networks = networkRepository.listById(networksList.map { it.id }.distinct())

        return mediatorsList.map { mediators ->
            // Network SDK versions are only shown for mediators using the X3M debugger
            val showNetworkSdkVersion = mediators.debugger == MediatorDebugger.X3M
            MediationInfoUI(
                name = mediators.name,
                sdkVersion = mediators.adapterStatus.toSdkVersion(),
                adapterVersion = mediators.adapterStatus.toAdapterVersion(),
                hasAdapterProblems = mediators.adapterStatus.toMissingAdapter(),
                icon = mediators.icon,
                debugger = mediators.debugger,
                networksList = mediators.networks.map {
                    // first throws NoSuchElementException when the repository holds no network
                    // with this id, so every network a mediator reports must already have been
                    // saved.
                    val networkAdapter = networks.first { network -> network.id == it.id }
                    NetworkInfoUI(
                        name = networkAdapter.name,
                        hasAdapterProblems = it.toMissingAdapter(),
                        sdkVersion = if (showNetworkSdkVersion) {
                            it.toSdkVersion()
                        } else {
                            null
                        },
                        adapterVersion = it.toAdapterVersion(),
                        imageURL = networkAdapter.imageUrl
                    )
                }.sortedBy { it.name }
            )
        }
    }
}
