/*
 * Holds a translation result plus optional id translations, sync operations and a retry-after
 * delay in seconds.
 */
package network.model

class ApiResponse(
    val result: TranslationResult,
    val idTranslations: Map<String, String>? = null,
    val operations: List<SyncOperation>? = null,
    val retryAfterSeconds: Int? = null
)
