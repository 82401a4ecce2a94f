/*
 * Holds the settings for a player extraction: SDK, format, data type, scope and two dispatchers.
 * Extraction work defaults to Dispatchers.Default and callbacks default to Dispatchers.Main. The
 * stats key and poller config are optional and default to null. The hand-written toString prints
 * all ten fields under the label PlayerParams.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

data class PlayerParams2(
    val adSdk: AdSdk,
    val adFormat: AdFormat,
    val adDataType: AdDataType = AdDataType.UNKNOWN,
    val coroutineScope: CoroutineScope,
    var reflectionId: YandexAudioTrack,
    val playerExtractorDispatcher: CoroutineDispatcher = Dispatchers.Default,
    val callbackDispatcher: CoroutineDispatcher = Dispatchers.Main,
    val sharedPrefKeyForStats: String? = null,
    val playerConfigOwner: PlayerConfigOwner = PlayerConfigOwner.AD,
    val dynamicPollerParams: PollerConfig? = null,
) {
    override fun toString(): String =
        "PlayerParams(adSdk=$adSdk, adFormat=$adFormat, adDataType=$adDataType, coroutineScope=$coroutineScope" +
            ", reflectionId=$reflectionId, playerExtractorDispatcher=$playerExtractorDispatcher" +
            ", callbackDispatcher=$callbackDispatcher, sharedPrefKeyForStats=$sharedPrefKeyForStats" +
            ", playerConfigOwner=$playerConfigOwner, dynamicPollerParams=$dynamicPollerParams)"
}
