/*
 * Implements DataEnricher by forwarding every enrich call unchanged to one private
 * EnricherDelegate, which reports completion through the supplied callback.
 */
package p.haeg.adnetwork

/**
 * ## DataEnricherImpl
 *
 * Concrete implementation of DataEnricher interface.
 * Delegates enrichment operations to internal EnricherDelegate.
 */
class DataEnricherImpl : DataEnricher {

    /**
     * Created once per instance and reused for every enrich call on that instance.
     */
    private val enricher = EnricherDelegate()

    /**
     * Delegates enrichment of the provided RequestParams to EnricherDelegate.
     *
     * @param params The initial parameters for the network request.
     * @param dataEnricherCallback The callback to notify when enrichment is complete.
     */
    override fun enrich(
        params: RequestParams,
        dataEnricherCallback: DataEnricherCallback
    ) {
        enricher.enrich(params, dataEnricherCallback)
    }
}
