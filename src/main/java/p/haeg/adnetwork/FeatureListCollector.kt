/*
 * On each emitted name list, once it has at least as many names as there are flows, posts
 * ON_ALL_FEATURES_DONE and cancels the collecting job; after release, flows is null and nothing
 * happens.
 */
package p.haeg.adnetwork

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector

class FeatureListCollector(
    private val features: Features,
    private val scope: CoroutineScope
): FlowCollector<List<String>> {
    override suspend fun emit(value: List<String>) {
        features.flows?.let { flows ->
            if (value.size >= flows.size) {
                scope.ensureActive()
                features.featuresParams?.eventBus?.post(EventType.ON_ALL_FEATURES_DONE, true)
                features.cancelJob()
            }
        }
    }
}
