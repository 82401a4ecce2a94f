/*
 * Implements PlayerDataProvider with collect and release that do nothing, and registers itself
 * when constructed.
 */
package p.haeg.adnetwork

class NoOpDataEnricherCallback: PlayerDataProvider {

    override fun collect(any: Any?, callback: DataEnricherCallbackType) {
        // Do nothing
    }

    override fun release() {
        // Do nothing
    }

    init {
        registerSelf()
    }
}
