package p.haeg.adnetwork

import dispatch.ActionDispatcher
import dispatch.CoroutineDispatchers
import kotlin.text.Regex

class HtmlAndTagDataEnricher(coroutineDispatcher: ActionDispatcher = CoroutineDispatchers.background)
    : EnricherBase(coroutineDispatcher),
    DataEnricher {

    override fun enrich(params: RequestParams, dataEnricherCallback: DataEnricherCallback) {
        runEnrichment(params, dataEnricherCallback, arrayOf(
            EnrichedDataType.TAG to { toMobileSdkFileUrls(params.adTag()) },
            EnrichedDataType.HTML to { toMobileSdkFileUrls(params.html()) }
        ))
    }

    companion object {
        fun toMobileSdkFileUrls(input: String?): String? {
            return input?.let { value ->
                val regex = Regex("file:///[\\w\\d./_-]+\\.")
                value.replace(regex) {
                    it.value.replace("file:///", "mobile-sdk-file://", false)
                }
            }
        }
    }
}
