/*
 * Keeps an in-memory map of loaded ad objects keyed by id, each holding its ad type and placement
 * ID; the ad opportunity tracker reads it to find loaded objects of a given type. Both register
 * and unregister log at info, change the map, then log the whole map at debug.
 */
package com.drabenex.xmediator.core.domain.tracking.adopportunity

import com.drabenex.xmediator.core.domain.adprovider.adrepository.IsAdRepositoryPlacement
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class LoadedAdObjectsRegistry(isAdRepositoryPlacement: IsAdRepositoryPlacement) {

    /**
     * Insertion-ordered, so readers see objects in first-registration order; registering an
     * existing id replaces its value but keeps its original position.
     */
    internal val loadedAdObjects = LinkedHashMap<String, Pair<AdType, String>>()

    fun register(id: String, placementId: String, adType: AdType) {
        XMediatorLogger.info(Category.loadedAdObjects) {
            addingAdObjectMessage(adType, placementId, id)
        }
        loadedAdObjects += (id to Pair(adType, placementId))
        XMediatorLogger.debug(Category.loadedAdObjects) {
            loadedObjectsMessage(this)
        }
    }

    fun unregister(id: String) {
        XMediatorLogger.info(Category.loadedAdObjects) {
            removingAdObjectMessage(id)
        }
        // Removing an id that is not present changes nothing, though both log lines still run.
        loadedAdObjects.remove(id)
        XMediatorLogger.debug(Category.loadedAdObjects) {
            loadedObjectsMessage(this)
        }
    }

    companion object {

        private fun addingAdObjectMessage(
            adType: AdType,
            placementId: String,
            id: String
        ) = "Adding loaded ad object: ${adType} ${placementId}: $id"

        private fun loadedObjectsMessage(registry: LoadedAdObjectsRegistry) =
            "Loaded ad objects: ${registry.loadedAdObjects}"

        private fun removingAdObjectMessage(id: String) = "Removing ad object: $id"
    }
}

internal val Category.Companion.loadedAdObjects: Category
    get() = Category("LOADED-AD-OBJECTS")
