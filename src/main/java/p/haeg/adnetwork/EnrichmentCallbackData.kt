/*
 * Groups request params, the enricher callback and the enrichment keys together.
 */
package p.haeg.adnetwork

data class EnrichmentCallbackData(
    val params: RequestParams,
    val callback: DataEnricherCallback,
    val enricherKeys: List<EnrichmentKey>
)
