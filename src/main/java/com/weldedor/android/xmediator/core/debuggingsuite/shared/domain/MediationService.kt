/*
 * Builds and stores mediator records for the debugging suite. save skips ids already stored, finds
 * which debugger the adapter class names refer to, derives the icon and status from it, maps each
 * network adapter through AdapterStatusMapperService, and saves the enriched copy. getList only
 * reads from the repository, and both public methods run on the default dispatcher.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain

import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.AdapterInformation
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.AdapterStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.Mediator
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.MediatorDebugger
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.MediatorIcon
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository.MediationRepository
import kotlinx.coroutines.withContext

class MediationService(
    private val mediationRepository: MediationRepository,
    private val adapterStatusMapperService: AdapterStatusMapperService,
    private val coroutineDispatchers: CoroutineDispatchers
) {

    suspend fun getList(): List<Mediator> = withContext(coroutineDispatchers.default) {
        mediationRepository.getList()
    }

    suspend fun save(
        mediator: Mediator,
        adapterInformation: AdapterInformation,
        networkAdapterInformationList: List<AdapterInformation>
    ) = withContext(coroutineDispatchers.default) {
        // An existing id returns early, so the first save for an id wins and later calls neither
        // remap statuses nor overwrite the stored record.
        if (mediationRepository.exists(mediator.id)) {
            return@withContext
        }
        
        val networkAdaptersStatus = networkAdapterInformationList.mapNetworAdapterStatus()
        // Computed once and reused for the status, while getMediatorIcon recomputes it from the
        // same class names, so the icon and status always agree.
        val debugger = adapterInformation.classnames.getMediatorDebugger()

        val mediator = mediator.copy(
            icon = adapterInformation.classnames.getMediatorIcon(),
            status = getMediatorAdapterStatus(
                information = adapterInformation,
                debugger = debugger
            ),
            networkStatuses = networkAdaptersStatus,
            debugger = debugger
        )

        mediationRepository.save(mediator)
    }

    private suspend fun getMediatorAdapterStatus(
        information: AdapterInformation,
        debugger: MediatorDebugger?
    ) = if (debugger == MediatorDebugger.X3M) {
        AdapterStatus.Successful(
            adapterName = information.id,
            sdkVersion =  "1.145.1",
            adapterVersion = ""
        )
    } else {
        adapterStatusMapperService.mapStatus(information)
    }

    private fun List<String>?.getMediatorDebugger(): MediatorDebugger? {
        // Null class names become an empty list, so no debugger matches and the result is null.
        val classnames = this.orEmpty()

        // Checked in this order; the first debugger whose class name appears wins
        val priorityList = listOf(
            MediatorDebugger.MAX,
            MediatorDebugger.LEVELPLAY,
            MediatorDebugger.FAIRBID,
            MediatorDebugger.ADMOB,
            MediatorDebugger.X3M
        )

        // Matching is a case-insensitive substring test. For example, if the names contain both
        // MAX's and ADMOB's className, MAX is returned because it is checked first.
        val match = priorityList.firstOrNull { medDebugger ->
                classnames.any {
                    it.contains(medDebugger.className, ignoreCase = true)
                }
            }

        return match

    }

    private fun List<String>?.getMediatorIcon(): MediatorIcon {
        val debugger = this.getMediatorDebugger()
        // A null debugger, meaning no match, falls through to MediatorIcon.NONE.
        return when (debugger) {
            MediatorDebugger.MAX -> MediatorIcon.MAX
            MediatorDebugger.LEVELPLAY -> MediatorIcon.LEVELPLAY
            MediatorDebugger.FAIRBID -> MediatorIcon.FAIRBID
            MediatorDebugger.ADMOB -> MediatorIcon.ADMOB
            MediatorDebugger.X3M -> MediatorIcon.X3M
            else -> MediatorIcon.NONE
        }
    }

    /**
     * One sequential mapStatus call per adapter keeps the input order, and an empty list yields no
     * statuses.
     */
    private suspend fun List<AdapterInformation>.mapNetworAdapterStatus(): List<AdapterStatus> =
        map { adapterStatusMapperService.mapStatus(it) }

}
