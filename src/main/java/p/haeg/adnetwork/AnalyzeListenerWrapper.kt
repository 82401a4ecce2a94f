/*
 * Forwards each analysis result to the wrapped listener, which may be null, and then passes native
 * ads on to SdkCore.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.listeners.AdIncidentInfo
import com.mibefen.sdk.engine.mediators.AHAnalyzeListener
import com.mibefen.sdk.engine.mediators.AdAnalysisResult

class AnalyzeListenerWrapper(
    private val originalListener: AHAnalyzeListener?
): AHAnalyzeListener {

    override fun onAdAnalyzed(
        result: AdAnalysisResult,
        info: AdIncidentInfo
    ) {
        // The original listener is called first, and tracking still runs when it is null.
        originalListener?.onAdAnalyzed(result, info)
        trackNativeAd(info.adFormat, info.view)
    }

    private fun trackNativeAd(adFormat: AdFormat?, adObject: Any?) {
        // Only the NATIVE format is tracked; a null format is skipped.
        if (adFormat != AdFormat.NATIVE) {
            return
        }
        SdkCore.handleAnalyzedAd(adObject, AdFormat.NATIVE)
    }
}
